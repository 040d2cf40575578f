package com.netease.nim.uikit.business.session.moduleGroupManage.impl;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.http.HttpApi;
import com.netease.nim.uikit.http.JSONBean;
import com.netease.nim.uikit.visitinfo.VisitInfomation;

import v7.h_2;

import x7.a_2;

/**
 * Presenter for a group's invite code. It requests the group QR code on behalf of the logged-in
 * doctor.
 */
public class InviteCodePresenterImp implements WorkInterface.InviteCodePresenterInterface{

    private WorkInterface.InviteCodeInterface view;

    public InviteCodePresenterImp(WorkInterface.InviteCodeInterface view) {
        this.view = view;
    }

    @Override
    public void getCode(String groudId) {
        view.showDialog();
        JSONObject param = new JSONObject();
        param.put("groupId", groudId);
        param.put("memberId", VisitInfomation.getInstance().getDoctorId());
        HttpApi.getGroupQRCode(HttpApi.packageParam(param)).k(i8.a_2.b())
                .e(a_2.b()).i(new h_2<JSONBean>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted", "onCompleted");
                view.dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                view.dismissDialog();
                Log.i("Throwable", e.toString());
            }

            @Override
            public void onNext(JSONBean jsonBean) {
                Log.i("onNext", "onNext");
                if ("0".equals(jsonBean.getCode())) {
                    // On code "0", only imgUrl from the reply reaches the view; any other fields
                    // are ignored.
                    view.reloadCode(jsonBean.getImgUrl());
                } else {
                    view.showToast(jsonBean.getMsgBox());
                }
            }
        });
    }
}
