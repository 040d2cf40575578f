/*
 * Loads a doctor's reception records and audio/video service records for a history list view. Both
 * methods read the doctor id from stored preferences through the view's context and add the
 * caller's filters and paging. Each then subscribes to an HttpApi observable on the io scheduler,
 * with callbacks on the main thread. Only the reception query toggles the loading dialog. In both,
 * a "0" response code reloads the view's list, and any other code shows the server message as a
 * toast.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONChangeList;
import com.company.linquan.nurse.http.JSONVoiceRecord;

import config.PrefKeys;
import nurse.home.InquiryHistoryListView;
import nurse.view.SpUtil;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ReceptionRecordPresenter {

    /**
     * Used by both loaders for the context, the dialog, toasts and list reloads.
     */
    private InquiryHistoryListView recordView;

    public ReceptionRecordPresenter(InquiryHistoryListView recordView) {
        this.recordView = recordView;
    }

    public void loadReceptionRecords(String gotoLevel, String startTime, String endTime, String gotoStatus, String checkState, int page) {
        recordView.showDialog();
        JSONObject param = new JSONObject();
        param.put("gotoLevel", gotoLevel);
        // doctorId is always the stored DOCTOR_ID, so a caller cannot pass a different doctor.
        param.put("doctorId", SpUtil.getString(recordView.getContext(), PrefKeys.PREFS_NAME, PrefKeys.DOCTOR_ID));
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        param.put("gotoStatus", gotoStatus);
        param.put("checkState", checkState);
        param.put("page", page + "");
        param.put("pageSize", "");

        HttpApi.findReceptionRecord(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONChangeList>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        recordView.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        recordView.dismissDialog();
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONChangeList jsonChange) {
                        Log.i("onNext", "onNext");
                        // The test is written negated, but it has the same effect as elsewhere: a
                        // null or non-"0" code toasts getMsgBox(), and only "0" reloads the table
                        // taken from getData().
                        if (!"0".equals(jsonChange.getCode())) {
                            recordView.showToast(jsonChange.getMsgBox());
                        } else {
                            recordView.reloadChangeList(jsonChange.getData().getTable());
                        }
                    }
                });

    }

    /**
     * Runs without the loading dialog, so a failure leaves nothing visible beyond the log entry.
     */
    public void loadVoiceRecords(String serviceId, String startTime, String endTime, String status, int page) {
        JSONObject param = new JSONObject();
        param.put("doctorId", SpUtil.getString(recordView.getContext(), PrefKeys.PREFS_NAME, PrefKeys.DOCTOR_ID));
        param.put("serviceId", serviceId);
        param.put("status", status);
        param.put("startTimeStr", startTime);
        param.put("endTimeStr", endTime);
        // page is put as an Integer rather than a string, and pageSize is fixed at "10".
        param.put("page", page);
        param.put("pageSize", "10");

        HttpApi.getAudioVideoManageList(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONVoiceRecord>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONVoiceRecord jsonVoiceRecord) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(jsonVoiceRecord.getCode())) {
                            recordView.reloadList(jsonVoiceRecord.getData().getTable());
                        } else {
                            // This endpoint's error text is read from getMessage(), not
                            // getMsgBox().
                            recordView.showToast(jsonVoiceRecord.getMessage());
                        }
                    }
                });
    }
}
