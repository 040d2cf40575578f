/*
 * Serves a PatientListView with a satisfaction check for one inquiry and a paged list of visit
 * patients. Both calls run on the io scheduler, report on the main thread and treat code "0" as
 * success. The patient load always ends with reloadList, passing an empty list on a failure code
 * or a network error, so the view's list is reset even when nothing loads. The satisfaction check
 * only logs errors.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONIsSatisfy;
import com.company.linquan.nurse.http.JSONPatient;

import java.util.ArrayList;

import config.PrefKeys;
import nurse.home.PatientListView;
import nurse.view.SpUtil;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class InquiryPresenter {
    public PatientListView view;

    public InquiryPresenter(PatientListView view){
        this.view = view;
    }

    /**
     * Only the inquiryId is sent, without the doctor id; on success the view is told to show its
     * empty state, and the response body is not read.
     */
    public void checkSatisfy(String inquiryId){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("inquiryId",inquiryId);
        HttpApi.checkIsSatisfy(HttpApi.packageParam(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONIsSatisfy>() {
                    @Override
                    public void onNext(JSONIsSatisfy jsonIsSatisfy) {
                        Log.i("onNext","onNext");
                        if("0".equals(jsonIsSatisfy.getCode())){
                            view.showEmptyState();
                        }else{
                            view.showToast(jsonIsSatisfy.getMsgBox());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                    }
                });
    }

    public void loadVisitPatients(int page,String visitName){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("doctorId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_FILE, PrefKeys.DOCTOR_ID));
        // serviceType is fixed at "2"; PatientPresenter.loadMyPatients calls the same
        // getMyPatientInfo endpoint with "1".
        jsonObject.put("serviceType","2");
        jsonObject.put("visitName", visitName);
        jsonObject.put("page",page+"");
        jsonObject.put("pageSize","20");
        HttpApi.getMyPatientInfo(HttpApi.packageParam(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONPatient>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted","onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Log.i("Throwable",e.toString());
                // The toast reports a network problem and asks the user to retry later; the empty
                // reload that follows clears any rows shown before.
                view.showToast("网络异常，请稍后重试");
                view.reloadList(new ArrayList<>());
            }

            @Override
            public void onNext(JSONPatient jsonPatient) {
                Log.i("onNext","onNext");
                if("0".equals(jsonPatient.getCode())){
                    view.reloadList(jsonPatient.getData().getTable());
                }else {
                    view.showToast(jsonPatient.getMsgBox());
                    view.reloadList(new ArrayList<>());
                }
            }
        });
    }
}
