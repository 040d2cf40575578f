/*
 * Responds to a tap on the questionnaire input-panel action by chaining two server calls and then
 * opening DocAdviceInfoActivity. It first asks for the newest inquiry for the doctor and patient
 * session held in VisitInfomation. On code "0" it requests visit details for that inquiry's
 * visitId. On a second "0" it copies seven visit fields into extras and starts
 * DocAdviceInfoActivity for result with request code 3. Any other code toasts the server's msgBox,
 * and failed requests are only logged.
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

public class QuestionnaireAction extends BaseAction {

    private static final String TAG = "QuestionnaireAction";

    public QuestionnaireAction() {
        // Gives BaseAction the questionnaire icon selector drawable and label string.
        super(R.drawable.nim_message_plus_questionnaire_selector, R.string.input_panel_questionnaire);
    }

    @Override
    public void onClick() {

        // doctorId and the session id (sent as patientWyyId) are read from VisitInfomation at tap
        // time, so both must be set before this action is used.
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("doctorId", VisitInfomation.getInstance().getDoctorId());
        jsonObject.put("patientWyyId", VisitInfomation.getInstance().getSessionID());
        // The call is executed on the IO scheduler with callbacks delivered on the main thread,
        // where toasts and activity launches must happen.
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
                        // On error nothing is shown to the user; the throwable is only logged.
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONPatientForAddAdvice jsonPatientForAddAdvice) {
                        Log.i("onNext", "onNext");
                        // Comparing with the literal "0" first makes a null code fall into the
                        // else branch rather than throw.
                        if ("0".equals(jsonPatientForAddAdvice.getCode())) {
                            final JSONObject jsonObject1 = new JSONObject();
                            // The visit ID is read from getData() on the inquiry response.
                            jsonObject1.put("visitId", jsonPatientForAddAdvice.getData().getVisitId());
                            jsonObject1.put("doctorId", VisitInfomation.getInstance().getDoctorId());
                            // Because this call is made from a main-thread callback, it is again
                            // subscribed on IO and observed on the main thread.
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
                                            // Anything but code "0" shows msgBox instead of
                                            // opening the detail screen.
                                            if ("0".equals(jsonPatientForAddAdvice.getCode())) {
                                                Intent intent = new Intent();
                                                intent.setClass(getActivity(), DocAdviceInfoActivity.class);
                                                // The seven extras all come from getTable() of the
                                                // visit-info response, under these fixed key names.
                                                intent.putExtra("visitName", jsonPatientForAddAdvice.getTable().getVisitName());
                                                intent.putExtra("regId", jsonPatientForAddAdvice.getTable().getRegId());
                                                intent.putExtra("visitId", jsonPatientForAddAdvice.getTable().getVisitId());
                                                intent.putExtra("patientId", jsonPatientForAddAdvice.getTable().getPatientId());
                                                intent.putExtra("regTableId", jsonPatientForAddAdvice.getTable().getRegTableId());
                                                intent.putExtra("hisDocJobNum", jsonPatientForAddAdvice.getTable().getHisDocJobNum());
                                                intent.putExtra("hisPatientId", jsonPatientForAddAdvice.getTable().getHisPatientId());
                                                // Request code 3 identifies this launch when the
                                                // result returns to the hosting activity's
                                                // onActivityResult.
                                                getActivity().startActivityForResult(intent, 3);
                                            } else {
                                                // The inner error toast uses getActivity(), while
                                                // the outer one below uses NimUIKit.getContext().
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
