/*
 * Sends three chat-related requests through HttpApi and reports the results to a MessageView. Each
 * method builds a fastjson object and wraps it with HttpApi.packageParam. It runs the call on the
 * RxJava io scheduler and delivers the callbacks on the Android main thread. A response counts as
 * success only when its code is the string "0"; otherwise the response's msgBox text is shown as a
 * toast. The view given to the constructor is the only shared state, and it supplies the Context
 * used to read the stored doctor id.
 */
package com.company.linquan.nurse.nim.presenter;

import android.util.Log;

import nurse.view.SpUtil;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONBean;
import com.company.linquan.nurse.http.JSONMessageList;

import config.PrefKeys;

import rx.Subscriber;

import nurse.home.MessageView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会话
 */

public class DiagnosePresenterImp {
    private MessageView view;

    public DiagnosePresenterImp(MessageView view) {
        this.view=view;
    }

    /**
     * Links a group to a diagnosis name. The doctor id comes from shared preferences, not from the
     * caller. On code "0" the view gets that same code back through addGroupInfoResult.
     */
    public void addGroupInfo(String groupId,String icdName){
        JSONObject obj = new JSONObject();
        obj.put("groupId", groupId);
        obj.put("icdName", icdName);
        obj.put("doctorId", SpUtil.getString(view.getContext(), PrefKeys.PREF_NAME, PrefKeys.KEY_DOCTOR_ID));
        HttpApi.addGroupInfo(HttpApi.packageParam(obj))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                        // Any error from the call shows a fixed toast, and no result callback
                        // reaches the view.
                        view.showToast("网络请求失败");
                    }

                    @Override
                    public void onNext(JSONBean data) {
                        Log.i("onNext", "onNext");
                        // Calling equals on the literal keeps a null code on the failure branch
                        // instead of throwing.
                        if (("0").equals(data.getCode())) {
                            view.addGroupInfoResult(data.getCode());
                        } else {
                            view.showToast(data.getMsgBox());
                        }
                    }
                });
    }

    /**
     * Asks about a visit for the stored doctor. On success only the isFirstVisit value inside
     * inquiryJson is handed to the view.
     */
    public void findByIsFirstVisit(String visitId){
        JSONObject obj = new JSONObject();
        obj.put("doctorId", SpUtil.getString(view.getContext(), PrefKeys.PREF_NAME, PrefKeys.KEY_DOCTOR_ID));
        obj.put("visitId", visitId);
        HttpApi.findByIsFirstVisit(HttpApi.packageParam(obj))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                        view.showToast("网络请求失败");
                    }

                    @Override
                    public void onNext(JSONBean data) {
                        Log.i("onNext", "onNext");
                        if (("0").equals(data.getCode())) {
                            view.getIsFirstVisit(data.getInquiryJson().getIsFirstVisit());
                        } else {
                            view.showToast(data.getMsgBox());
                        }
                    }
                });
    }


    /**
     * Unlike the other two requests, the doctor id here is passed in. The page is sent as a
     * string, so page 2 becomes "2", and isOderByType is always "1". Both completion and error
     * dismiss the view's dialog, so it closes whichever way the request ends. Errors here are only
     * logged and show no toast.
     */
    public void getMessage(String visitId,String doctorId,int page){
        JSONObject obj = new JSONObject();
        obj.put("visitId", visitId);
        obj.put("doctorId", doctorId);
        obj.put("isOderByType", "1");
        obj.put("page", String.valueOf(page));

        HttpApi.findChatRecordList(HttpApi.packageParam(obj))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONMessageList>() {
                    @Override
                    public void onCompleted() {
                        view.dismissDialog();
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissDialog();
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONMessageList data) {
                        Log.i("onNext", "onNext");
                        if (("0").equals(data.getCode())) {
                            // On success the table list from the response's data is handed to
                            // reloadMessage.
                            view.reloadMessage(data.getData().getTable());
                        } else {
                            view.showToast(data.getMsgBox());
                        }
                    }
                });
    }
}
