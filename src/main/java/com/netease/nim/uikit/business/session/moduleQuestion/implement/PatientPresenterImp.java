/*
 * Turns patient-screen requests into server calls for consult details, graphic inquiry lists,
 * questionnaire sharing, health records, disease groups and patient lists, then pushes the results
 * into the single view given at construction. Each method builds a fastjson JSONObject, usually
 * filling the doctor and workstation ids from the VisitInfomation singleton, wraps it with
 * HttpApi.packageParam, runs the request on the io scheduler and delivers the result on the
 * Android main thread. A response code of "0" hands the payload to one of the view's reload
 * methods, and any other code shows the server's message as a toast. Transport errors are only
 * logged, not shown to the user. getDiseaseGroup and getPatList also dismiss the view's dialog
 * when the request ends, and getDiseaseGroup is the only method here that opens it.
 */
package com.netease.nim.uikit.business.session.moduleQuestion.implement;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.http.HttpApi;
import com.netease.nim.uikit.http.JSONHealth;
import com.netease.nim.uikit.http.JSONPatient;
import com.netease.nim.uikit.http.JSONPatientDiseaseGroup;
import com.netease.nim.uikit.http.JSONPictureFace;
import com.netease.nim.uikit.http.JSONPictureInfo;
import com.netease.nim.uikit.http.JSONQuestionnaireTemplate;
import com.netease.nim.uikit.visitinfo.VisitInfomation;

import java.util.ArrayList;

import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

public class PatientPresenterImp implements WorkInterface.PatientPresenterInterface{

    /**
     * Set once in the constructor and read by every callback on the main thread without a null
     * check, so callers must pass a non-null view.
     */
    private WorkInterface.PatientInterface view;

    public PatientPresenterImp(WorkInterface.PatientInterface patientInterface) {
        this.view = patientInterface;
    }

    @Override
    public void getPictureInfo(String id) {
        JSONObject param = new JSONObject();
        param.put("id",id);
        HttpApi.findMyConsultInfo(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONPictureInfo>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONPictureInfo response) {
                        // Putting the constant first means a null code falls into the else branch
                        // instead of throwing; the same test is used in every callback below.
                        if ("0".equals(response.getCode())) {
                            view.reloadPicInfo(response.getData());
                        }else {
                            view.showToast(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getPictureList(String doctorId,final String status, int page) {
        JSONObject param = new JSONObject();
        param.put("doctorId", VisitInfomation.getInstance().getDoctorId());
        param.put("visitId", doctorId);
        param.put("deptWorkstationId",VisitInfomation.getInstance().getDeptWorkstationId());
        param.put("status",status);
        param.put("page",page);
        param.put("pageSize","");
        HttpApi.getGraphicInquiryList(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONPictureFace>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONPictureFace response) {
                        if ("0".equals(response.getCode())) {
                            // A success response is expected to carry data; getData() is
                            // dereferenced directly and only its table reaches the view.
                            view.reloadPictureList(response.getData().getTable());
                        }else {
                            // This response type carries its failure text in msgBox, while
                            // getPictureInfo reads message.
                            view.showToast(response.getMsgBox());
                        }
                    }
                });
    }

    @Override
    public void shareQuestion(String templateId,JSONArray patientList) {
        JSONObject param = new JSONObject();
        param.put("shareManId", VisitInfomation.getInstance().getDoctorId());
        param.put("shareManType", VisitInfomation.getInstance().getIdType());
        param.put("templateId", templateId);
        param.put("patArray",patientList);

        HttpApi.addSharingQuestionnaire(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONQuestionnaireTemplate>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONQuestionnaireTemplate response) {
                        Log.i("onNext","onNext");
                        if ("0".equals(response.getCode())) {
                            view.showToast(response.getMessage());
                            view.finishActivity();
                        }else {
                            view.showToast(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void findHealthRecords(String healthType) {
        JSONObject param = new JSONObject();
        param.put("visitId", healthType);

        HttpApi.findHealthRecords(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONHealth>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONHealth response) {
                        Log.i("onNext","onNext");
                        if ("0".equals(response.getCode())) {
                            view.reloadHealth(response.getData());
                        }else {
                            view.showToast(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getDiseaseGroup(String type, String icdName) {
        view.showDialog();
        JSONObject param = new JSONObject();
        param.put("doctorId", VisitInfomation.getInstance().getDoctorId());
        param.put("isEmpty", type);
        param.put("icdName", icdName);
        param.put("deptWorkstationId", VisitInfomation.getInstance().getDeptWorkstationId());

        HttpApi.getDiseaseGroup(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONPatientDiseaseGroup>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismissing here as well as in onCompleted keeps the dialog from staying
                        // open after a failed request.
                        view.dismissDialog();
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONPatientDiseaseGroup response) {
                        Log.i("onNext","onNext");
                        if ("0".equals(response.getCode())) {
                            // Unlike the patient list calls, the table here sits on the response
                            // itself, not under data.
                            view.reloadDisease(response.getTable());
                        }else {
                            view.showToast(response.getMsgBox());
                        }
                    }
                });
    }

    @Override
    public void getPatient(int page, String name, String serviceType) {
        JSONObject param = new JSONObject();
        param.put("doctorId", VisitInfomation.getInstance().getDoctorId());
        param.put("serviceType", serviceType);
        param.put("workersType", VisitInfomation.getInstance().getIdType());
        param.put("deptWorkstationId", VisitInfomation.getInstance().getDeptWorkstationId());
        param.put("myName", name);
        param.put("page", ""+page);
        param.put("pageSize", "20");

        HttpApi.getMyPatientInfo(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONPatient>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONPatient response) {
                        Log.i("onNext","onNext");
                        if ("0".equals(response.getCode())) {
                            view.reloadList(response.getData().getTable());
                        }else {
                            view.showToast(response.getMsgBox());
                        }
                    }
                });
    }

    @Override
    public void getPatList(String idName, String idType) {
        JSONObject param = new JSONObject();
        param.put("doctorId", VisitInfomation.getInstance().getDoctorId());
        param.put("deptWorkstationId", VisitInfomation.getInstance().getDeptWorkstationId());
        param.put("icdId", idName);
        param.put("page", idType);
        param.put("pageSize", "20");

        HttpApi.findDeptWorksPatientList(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONPatient>() {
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
                        if ("0".equals(response.getCode())) {
                            view.reloadList(response.getData().getTable());
                        }else {
                            view.showToast(response.getMsgBox());
                        }
                    }
                });
    }


    @Override
    public void getMultiDiseasePat(ArrayList<String> diseaseList, int page) {
        JSONArray diseaseIdArray = new JSONArray();
        for (String id : diseaseList){
            diseaseIdArray.add(id);
        }
        JSONObject param = new JSONObject();
        param.put("doctorId", VisitInfomation.getInstance().getDoctorId());
        param.put("icdIdList", diseaseIdArray);
        param.put("page", page);
        param.put("pageSize", "10");

        HttpApi.findMultipleDiseasesPatientPage(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONPatient>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONPatient response) {
                        Log.i("onNext","onNext");
                        if ("0".equals(response.getCode())) {
                            // An empty result still counts as success: a no-patients-found toast
                            // is shown, and reloadList below still runs with the empty table so
                            // the view is refreshed.
                            if (response.getData().getTable().size()<=0){
                                view.showToast("没有查询到患者");
                            }
                            view.reloadList(response.getData().getTable());
                        }else {
                            view.showToast(response.getMsgBox());
                        }
                    }
                });
    }

}
