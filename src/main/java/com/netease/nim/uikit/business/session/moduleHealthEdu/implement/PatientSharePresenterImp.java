/*
 * Loads the doctor's disease groups and a paged patient list for a patient-management view. Both
 * methods build a fastjson parameter object from VisitInfomation values and the arguments, send it
 * through HttpApi on the io scheduler and handle the reply on the Android main thread. A code of
 * "0" passes the table to the view; other codes show the msgBox as a toast. Each request calls
 * dismissDialog from onCompleted or onError, so a loading dialog the caller shows beforehand is
 * hidden once the request ends.
 */
package com.netease.nim.uikit.business.session.moduleHealthEdu.implement;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.http.HttpApi;
import com.netease.nim.uikit.http.JSONPatient;
import com.netease.nim.uikit.http.JSONPatientDiseaseGroup;
import com.netease.nim.uikit.visitinfo.VisitInfomation;

import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PatientSharePresenterImp implements WorkInterface.PatientManagePresenterInterface {
    private WorkInterface.PatientManageInterface view;
    public PatientSharePresenterImp(WorkInterface.PatientManageInterface view){
        this.view = view;
    }

    @Override
    public void getDiseaseGroup() {
        JSONObject param=new JSONObject();
        param.put("doctorId",VisitInfomation.getInstance().getDoctorId());
        HttpApi.getDiseaseGroup(HttpApi.packageParam(param)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONPatientDiseaseGroup>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted","onCompleted");
                // Rx delivers at most one of onCompleted and onError, so the dialog is dismissed
                // once, whether the reply was a success, an error code or a failure.
                view.dismissDialog();
            }
            @Override
            public void onError(Throwable e) {
                view.dismissDialog();
                Log.i("Throwable",e.toString());
            }

            @Override
            public void onNext(JSONPatientDiseaseGroup response) {
                Log.i("onNext","onNext");
                if ("0".equals(response.getCode())){
                    // Group data is read from getTable directly on the reply, while getPatList
                    // goes through getData first.
                    view.reloadGroupList(response.getTable());
                }else {
                    view.showToast(response.getMsgBox());
                }
            }
        });
    }

    @Override
    public void getPatList(String inquiryPurpose, String page) {
        JSONObject param=new JSONObject();
        param.put("deptWorkstationId", VisitInfomation.getInstance().getDeptWorkstationId());
        param.put("inquiryPurpose",inquiryPurpose);
        // page is forwarded as the caller's string, and no pageSize is sent, unlike the
        // health-education lists.
        param.put("page",page);
        HttpApi.findDeptWorksPatientList(HttpApi.packageParam(param)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONPatient>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted","onCompleted");
                view.dismissDialog();
            }
            @Override
            public void onError(Throwable e) {
                view.dismissDialog();
                Log.i("Throwable",e.toString());
            }

            @Override
            public void onNext(JSONPatient response) {
                Log.i("onNext","onNext");
                if ("0".equals(response.getCode())){
                    // getData() is dereferenced without a check, so a success reply is expected to
                    // include a data object.
                    view.reloadPatList(response.getData().getTable());
                }else {
                    view.showToast(response.getMsgBox());
                }
            }
        });
    }

}
