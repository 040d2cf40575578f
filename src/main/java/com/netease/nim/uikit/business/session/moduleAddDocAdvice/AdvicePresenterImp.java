/*
 * Presenter that loads medical advice from the server and pushes the results into an
 * AdviceInterface view. Each of its two loaders shows the progress dialog, sends one request on
 * the IO scheduler, and then, on the main thread, either hands the returned table to the view when
 * the code is "0" or toasts the server's msgBox. The dialog is dismissed in both onCompleted and
 * onError, because an Rx stream ends through exactly one of them.
 */
package com.netease.nim.uikit.business.session.moduleAddDocAdvice;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.http.HttpApi;
import com.netease.nim.uikit.http.JSONAdvice;
import com.netease.nim.uikit.http.JSONAdviceInfo;
import com.netease.nim.uikit.visitinfo.VisitInfomation;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdvicePresenterImp implements WorkInterface.AdvicePresenterInterface {

    /**
     * View set at construction; every callback below calls into it on the main thread, so it has
     * to stay usable until each request ends.
     */
    private WorkInterface.AdviceInterface view;

    public AdvicePresenterImp(WorkInterface.AdviceInterface adviceInterface) {
        this.view = adviceInterface;
    }

    @Override
    public void getAdviceDesc(String id) {
        // Shown before the request is sent and dismissed by whichever terminal callback,
        // onCompleted or onError, ends the stream.
        view.showDialog();
        final JSONObject jsonObject = new JSONObject();
        // The detail lookup is keyed only by the advice id passed in.
        jsonObject.put("id", id);
        HttpApi.findMedicalAdviceInfo(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONAdviceInfo>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissDialog();
                        Log.i("Throwable", e.toString());
                        // Transport or parse failures show a fixed network-failure toast, whereas
                        // a code other than "0" shows the server's msgBox.
                        view.showToast("网络请求失败");
                    }

                    @Override
                    public void onNext(JSONAdviceInfo jsonAdviceInfo) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(jsonAdviceInfo.getCode())) {
                            // On success getTable() goes straight to the view to display the
                            // advice detail.
                            view.reloadAdviceDesc(jsonAdviceInfo.getTable());
                        } else {
                            view.showToast(jsonAdviceInfo.getMsgBox());
                        }
                    }
                });
    }

    @Override
    public void getAdviceList(String doctor, String page) {
        view.showDialog();
        final JSONObject jsonObject = new JSONObject();
        // The doctorId sent is read from VisitInfomation rather than from the method's arguments.
        jsonObject.put("doctorId", VisitInfomation.getInstance().getDoctorId());
        jsonObject.put("page", page);
        // pageSize is always sent as an empty string.
        jsonObject.put("pageSize", "");
        HttpApi.findMedicalAdvicePage(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONAdvice>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissDialog();
                        Log.i("Throwable", e.toString());
                        // Same failure handling as the detail call: the dialog is closed, then a
                        // fixed network-failure toast is shown.
                        view.showToast("网络请求失败");
                    }

                    @Override
                    public void onNext(JSONAdvice jsonAdvice) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(jsonAdvice.getCode())) {
                            // List rows sit one level deeper than in the detail response, under
                            // getData().getTable().
                            view.reloadAdviceList(jsonAdvice.getData().getTable());
                        } else {
                            view.showToast(jsonAdvice.getMsgBox());
                        }
                    }
                });
    }
}
