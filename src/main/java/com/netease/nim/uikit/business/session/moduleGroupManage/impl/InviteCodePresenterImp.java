/*
 * Fetches a group's invite QR code for the view. getCode posts the group id and the current user's
 * doctor id through HttpApi off the main thread. Back on the main thread, it hands the returned
 * image URL to reloadCode when the code is "0", and toasts the server message otherwise.
 */
package com.netease.nim.uikit.business.session.moduleGroupManage.impl;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.http.HttpApi;
import com.netease.nim.uikit.http.JSONBean;
import com.netease.nim.uikit.visitinfo.VisitInfomation;

import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteCodePresenterImp implements WorkInterface.InviteCodePresenterInterface{

    private WorkInterface.InviteCodeInterface view;

    public InviteCodePresenterImp(WorkInterface.InviteCodeInterface view) {
        this.view = view;
    }

    @Override
    public void getCode(String groudId) {
        // Opened before the request; whichever terminal callback RxJava sends closes it.
        view.showDialog();
        JSONObject param = new JSONObject();
        param.put("groupId", groudId);
        param.put("memberId", VisitInfomation.getInstance().getDoctorId());
        HttpApi.getGroupQRCode(HttpApi.packageParam(param)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONBean>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted", "onCompleted");
                view.dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                view.dismissDialog();
                // Failures are only logged, so the view gets neither a URL nor a toast.
                Log.i("Throwable", e.toString());
            }

            @Override
            public void onNext(JSONBean jsonBean) {
                Log.i("onNext", "onNext");
                if ("0".equals(jsonBean.getCode())) {
                    // The URL comes from the plain JSONBean's imgUrl field rather than from a
                    // table.
                    view.reloadCode(jsonBean.getImgUrl());
                } else {
                    view.showToast(jsonBean.getMsgBox());
                }
            }
        });
    }
}
