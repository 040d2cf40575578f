/*
 * Fetches the stored doctor's normal text list and passes it to the ArrayNormal singleton rather
 * than to the view. The request body is a fastjson object wrapped by HttpApi.packageParam. The
 * call runs on the io scheduler and its callbacks run on the main thread. The view is used only
 * for its Context and for failure toasts.
 */
package com.company.linquan.nurse.nim.presenter;

import android.util.Log;

import nurse.view.SpUtil;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONNormal;
import com.netease.nim.uikit.visitinfo.ArrayNormal;

import config.PrefKeys;

import rx.Subscriber;

import nurse.home.SimpleView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会话
 */

public class NormalPresenterImp {
    private SimpleView view;

    public NormalPresenterImp(SimpleView view) {
        this.view=view;
    }

    /**
     * The doctor id is read through the view's Context, so the view must be able to supply one
     * when this is called.
     */
    public void getNormal(){
        JSONObject obj = new JSONObject();
        obj.put("doctorId", SpUtil.getString(view.getContext(), PrefKeys.PREF_NAME, PrefKeys.KEY_DOCTOR_ID));
        HttpApi.getNormal(HttpApi.packageParam(obj))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONNormal>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so the view hears nothing and the singleton is
                        // left as it was.
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONNormal data) {
                        Log.i("onNext", "onNext");
                        if (("0").equals(data.getCode())) {
                            // On code "0" the response table goes to the singleton. Any other code
                            // toasts msgBox instead.
                            ArrayNormal.getInstance().setNormalTextList(data.getTable());
                        } else {
                            view.showToast(data.getMsgBox());
                        }
                    }
                });
    }
}
