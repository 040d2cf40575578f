/*
 * Fetches one page of doctors for the department workstation stored in preferences, filtered by
 * name, and hands them to the view. The request runs on an IO thread and its result is delivered
 * on the main thread, so the view is updated on the UI thread. A response code of "0" passes the
 * doctor list to reloadList; any other code shows the response's message box as a toast.
 */
package com.company.linquan.nurse.nim.activity.moduleDiagnose;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONDoctor;

import rx.schedulers.Schedulers;
import nurse.home.DoctorListSimpleView;
import rx.android.schedulers.AndroidSchedulers;
import config.PrefKeys;
import rx.Subscriber;
import nurse.view.SpUtil;

public class SelectChatDocPresenterImp {
    private DoctorListSimpleView view;

    public SelectChatDocPresenterImp(DoctorListSimpleView view) {
        this.view = view;
    }

    /**
     * The page goes in as a number while pageSize is the string "20"; the other filters are sent
     * empty.
     */
    public void getSelectDocList(String keyWords, int page) {
        JSONObject param = new JSONObject();
        param.put("deptWorkstationId", SpUtil.getString(view.getContext(),
                PrefKeys.PREFS_NAME, PrefKeys.DEPT_WORKSTATION_ID));
        param.put("isBind", "1");
        param.put("myName", keyWords);
        param.put("departmentId", "");
        param.put("academicTitle", "");
        param.put("page", page);
        param.put("pageSize", "20");

        HttpApi.findDeptWorksDoctorList(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONDoctor>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the view is not called, so its list and
                        // refresh state stay as they were.
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONDoctor bean) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(bean.getCode())) {
                            view.reloadList(bean.getData());
                        } else {
                            view.showToast(bean.getMsgBox());
                        }
                    }
                });
    }

    public void getChatDoc(String cateInfoId, String docId) {

    }
}
