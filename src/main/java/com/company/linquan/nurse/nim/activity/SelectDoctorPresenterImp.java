/*
 * Sends the doctor-list, group-creation, nurse-assignment and nursing-staff requests for a
 * DoctorListBasicView and routes each reply back to it. Each method wraps its parameters in a
 * fastjson object and passes it through HttpApi.packageParam. The call then runs on the IO
 * scheduler and delivers on the Android main thread, so view callbacks run on the UI thread. A
 * response code of "0" means success; any other code shows the server's message. Both onCompleted
 * and onError dismiss the loading dialog, since RxJava ends a stream with only one of them.
 */
package com.company.linquan.nurse.nim.activity;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.bean.DoctorBean;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONBean;
import com.company.linquan.nurse.http.JSONDoctor;

import java.util.ArrayList;

import config.PrefKeys;
import nurse.home.DoctorListBasicView;
import nurse.view.SpUtil;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectDoctorPresenterImp {
    private DoctorListBasicView view;

    public SelectDoctorPresenterImp(DoctorListBasicView view) {
        this.view = view;
    }

    /**
     * Creates a group named tname owned by owner, with members as a comma-separated ID string. On
     * success it toasts the server message and asks the view to finish. On failure it only toasts,
     * leaving the screen open for another try.
     */
    public void createTeam( String tname, String owner,String members) {
        JSONObject jp = new JSONObject();
        jp.put("tname", tname);
        jp.put("owner", owner);
        jp.put("members", members);

        HttpApi.createGroup(HttpApi.packageParam(jp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                        view.dismissDialog();
                    }

                    @Override
                    public void onNext(JSONBean rsp) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(rsp.getCode())) {
                            view.showToast(rsp.getMsgBox());
                            view.finishActivity();
                        } else {
                            view.showToast(rsp.getMsgBox());
                        }
                    }
                });

    }
    /**
     * Fetches doctors for one department ID and hands the reply's doctor list to reloadList. A
     * failing code toasts and then reloads an empty list, so SelectDoctorActivity switches to its
     * no-record layout.
     */
    public void getDoctor( String departmentId) {
        JSONObject jp = new JSONObject();
        jp.put("departmentId", departmentId);

        HttpApi.getDoctor(HttpApi.packageParam(jp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONDoctor>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                        view.dismissDialog();
                    }

                    @Override
                    public void onNext(JSONDoctor rsp) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(rsp.getCode())) {
                            view.reloadList(rsp.getDoctorList());
                        } else {
                            view.showToast(rsp.getMsgBox());
                            ArrayList<DoctorBean> ll = new ArrayList<>();
                            view.reloadList(ll);
                        }
                    }
                });

    }
    /**
     * Sends a nurse ID and a record ID to the nurse-assignment endpoint. Success and failure are
     * handled as in createTeam: toast and finish on success, toast only otherwise.
     */
    public void appointDoctor( String nurseId, String id) {
        JSONObject jp = new JSONObject();
        jp.put("nurseId", nurseId);
        jp.put("id", id);

        HttpApi.updateAssignNurses(HttpApi.packageParam(jp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONDoctor>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                        view.dismissDialog();
                    }

                    @Override
                    public void onNext(JSONDoctor rsp) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(rsp.getCode())) {
                            view.showToast(rsp.getMsgBox());
                            view.finishActivity();
                        } else {
                            view.showToast(rsp.getMsgBox());
                        }
                    }
                });

    }

    /**
     * Requests one page of nursing service staff. The nurse ID is read from preferences through
     * the view's context, and serviceRange is sent as designNurseId. The reply's data list goes to
     * reloadList, and a failing code reloads an empty list.
     */
    public void getNurse( String myID,
                           String serviceRange, String myName, int page) {
        JSONObject param = new JSONObject();
        param.put("nurseId", SpUtil.getString(view.getContext(), PrefKeys.KEY_USER_ID,PrefKeys.KEY_ACCOUNT));
        param.put("serviceId",myID );
        param.put("designNurseId",serviceRange );
        param.put("myName", myName);
        // Boxed as an Integer so fastjson writes the page as a JSON number.
        param.put("page",Integer.valueOf(page));
        HttpApi.findNursingServicePersonList(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONDoctor>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                        view.dismissDialog();
                    }

                    @Override
                    public void onNext(JSONDoctor rsp) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(rsp.getCode())) {
                            view.reloadList(rsp.getData());
                        } else {
                            view.showToast(rsp.getMsgBox());
                            ArrayList<DoctorBean> ll = new ArrayList<>();
                            view.reloadList(ll);
                        }
                    }
                });


    }
}
