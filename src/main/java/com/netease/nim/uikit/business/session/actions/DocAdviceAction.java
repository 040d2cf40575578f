/*
 * Handles a tap on this input-panel action by chaining two server calls and then opening
 * DocAdviceInfoActivity. The first call looks up the newest inquiry for the doctor and patient
 * session held in the VisitInfomation singleton. Only when its code is "0" does a second call
 * fetch visit details by that inquiry's visitId. When that code is also "0", the visit fields are
 * passed as extras and the activity starts for result with request code 3. Any other code shows
 * the server's msgBox as a toast, while transport failures are only logged.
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

public class DocAdviceAction extends BaseAction {

    private static final String TAG = "LocationAction";

    public DocAdviceAction() {
        // Hands the doctor-advice icon selector drawable and label string to BaseAction.
        super(R.drawable.nim_message_plus_doc_advice_selector, R.string.input_panel_doc_advice);
    }

    @Override
    public void onClick() {
        // Body of the first request: doctorId and patientWyyId both come from the VisitInfomation
        // singleton, so it must already hold the current doctor and session id when the button is
        // tapped.
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("doctorId", VisitInfomation.getInstance().getDoctorId());
        jsonObject.put("patientWyyId", VisitInfomation.getInstance().getSessionID());
        // The request runs on the IO scheduler and results arrive on the main thread, which the
        // callbacks rely on because they show toasts and start an activity.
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
                        // A failed request ends here with only a log line; no toast is shown and
                        // no screen opens.
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONPatientForAddAdvice jsonPatientForAddAdvice) {
                        Log.i("onNext", "onNext");
                        // Putting the literal "0" first means a null code falls through to the
                        // toast branch instead of throwing.
                        if ("0".equals(jsonPatientForAddAdvice.getCode())) {
                            final JSONObject jsonObject1 = new JSONObject();
                            // The second request is keyed by the newest inquiry's visitId together
                            // with the same doctorId.
                            jsonObject1.put("visitId", jsonPatientForAddAdvice.getData().getVisitId());
                            jsonObject1.put("doctorId", VisitInfomation.getInstance().getDoctorId());
                            // This nested call is made from the main-thread onNext, so it is moved
                            // to IO again and its result brought back to the main thread.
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
                                            // Only code "0" opens the detail screen; any other
                                            // code, or a null one, shows msgBox instead.
                                            if ("0".equals(jsonPatientForAddAdvice.getCode())) {
                                                Intent intent = new Intent();
                                                intent.setClass(getActivity(), DocAdviceInfoActivity.class);
                                                // All seven extras are read from getTable() of the
                                                // visit-info response and stored under these fixed
                                                // key names.
                                                intent.putExtra("visitName", jsonPatientForAddAdvice.getTable().getVisitName());
                                                intent.putExtra("regId", jsonPatientForAddAdvice.getTable().getRegId());
                                                intent.putExtra("visitId", jsonPatientForAddAdvice.getTable().getVisitId());
                                                intent.putExtra("patientId", jsonPatientForAddAdvice.getTable().getPatientId());
                                                intent.putExtra("regTableId", jsonPatientForAddAdvice.getTable().getRegTableId());
                                                intent.putExtra("hisDocJobNum", jsonPatientForAddAdvice.getTable().getHisDocJobNum());
                                                intent.putExtra("hisPatientId", jsonPatientForAddAdvice.getTable().getHisPatientId());
                                                // Request code 3 lets the hosting activity's
                                                // onActivityResult tell this launch's result apart
                                                // from other requests.
                                                getActivity().startActivityForResult(intent, 3);
                                            } else {
                                                // Failures of the inner call toast against
                                                // getActivity(), whereas a failure of the outer call
                                                // uses NimUIKit.getContext().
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
