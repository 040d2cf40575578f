/*
 * Turns a tap on the health-education input-panel action into two chained server calls that end by
 * opening DocAdviceInfoActivity. The newest inquiry for the doctor and patient session stored in
 * VisitInfomation is fetched first. If its code is "0", a second call asks for that visit's
 * details using the inquiry's visitId. If that code is also "0", seven visit fields travel as
 * extras to DocAdviceInfoActivity, which is started for result with request code 3. Otherwise the
 * server's msgBox is toasted, and network or parsing errors are written to the log only.
 */
package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.moduleAddDocAdvice.DocAdviceInfoActivity;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.http.HttpApi;
import com.netease.nim.uikit.http.JSONDocAdvice;
import com.netease.nim.uikit.http.JSONPatientForAddAdvice;
import com.netease.nim.uikit.visitinfo.VisitInfomation;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HealthEduAction extends BaseAction {

    private static final String TAG = "HealthEduAction";

    public HealthEduAction() {
        // Supplies the health-education icon selector drawable and label string to BaseAction.
        super(R.drawable.nim_message_plus_health_edu_selector, R.string.input_panel_health_edu);
    }

    @Override
    public void onClick() {
        // The first request needs the current doctorId and session id (sent as patientWyyId), so
        // VisitInfomation must be filled before this action is tapped.
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("doctorId", VisitInfomation.getInstance().getDoctorId());
        jsonObject.put("patientWyyId", VisitInfomation.getInstance().getSessionID());
        // Work is subscribed on the IO scheduler and observed on the main thread so the callbacks
        // may show toasts and start an activity.
        HttpApi.findNewestIinquiry(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONPatientForAddAdvice>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors stop the flow here: they are logged and the user gets no
                        // feedback.
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONPatientForAddAdvice jsonPatientForAddAdvice) {
                        Log.i("onNext", "onNext");
                        // A code other than "0", including null, skips the second call and toasts
                        // the server message.
                        if ("0".equals(jsonPatientForAddAdvice.getCode())) {
                            final JSONObject jsonObject1 = new JSONObject();
                            // The visit ID is read from getData() on the inquiry response.
                            jsonObject1.put("visitId", jsonPatientForAddAdvice.getData().getVisitId());
                            jsonObject1.put("doctorId", VisitInfomation.getInstance().getDoctorId());
                            // Started from inside the main-thread onNext, so this second request
                            // is again shifted to IO and its result returned to the main thread.
                            HttpApi.findCheckVisitInfo(HttpApi.packageParam(jsonObject1))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<JSONDocAdvice>() {
                                        @Override
                                        public void onCompleted() {
                                            Log.i("onCompleted", "onCompleted");
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Log.i("Throwable", e.toString());
                                        }

                                        @Override
                                        public void onNext(JSONDocAdvice jsonPatientForAddAdvice) {
                                            Log.i("onNext", "onNext");
                                            // Only a "0" code from the visit-info call leads to
                                            // the detail screen; anything else, null included, is
                                            // shown as a toast.
                                            if ("0".equals(jsonPatientForAddAdvice.getCode())) {
                                                Intent intent = new Intent();
                                                intent.setClass(getActivity(), DocAdviceInfoActivity.class);
                                                // Every extra comes from the response's getTable()
                                                // object and is stored under these fixed keys.
                                                intent.putExtra("visitName", jsonPatientForAddAdvice.getTable().getVisitName());
                                                intent.putExtra("regId", jsonPatientForAddAdvice.getTable().getRegId());
                                                intent.putExtra("visitId", jsonPatientForAddAdvice.getTable().getVisitId());
                                                intent.putExtra("patientId", jsonPatientForAddAdvice.getTable().getPatientId());
                                                intent.putExtra("regTableId", jsonPatientForAddAdvice.getTable().getRegTableId());
                                                intent.putExtra("hisDocJobNum", jsonPatientForAddAdvice.getTable().getHisDocJobNum());
                                                intent.putExtra("hisPatientId", jsonPatientForAddAdvice.getTable().getHisPatientId());
                                                // Started for result with request code 3, so the
                                                // result comes back to the hosting activity's
                                                // onActivityResult under that code.
                                                getActivity().startActivityForResult(intent, 3);
                                            } else {
                                                // The inner failure toast uses getActivity() as its
                                                // context, while the outer one below uses
                                                // NimUIKit.getContext().
                                                ToastHelper.showToast(getActivity(), jsonPatientForAddAdvice.getMsgBox());
                                            }
                                        }
                                    });


                        } else {
                            ToastHelper.showToast(NimUIKit.getContext(), jsonPatientForAddAdvice.getMsgBox());
                        }
                    }
                });
    }
}
