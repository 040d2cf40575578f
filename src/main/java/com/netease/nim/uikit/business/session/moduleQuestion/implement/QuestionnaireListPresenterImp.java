/*
 * Backs the questionnaire list screen with three server calls: the records shared by the current
 * doctor, the templates of a workstation, and the template groups. Each call packs its parameters
 * with HttpApi.packageParam, runs on the io scheduler and delivers the result on the main thread
 * to the view given at construction. A code of "0" passes the payload to a reload method and any
 * other code shows the server message as a toast, while transport errors are only logged. Only the
 * shared-record call closes the view's dialog, and none of them opens it.
 */
package com.netease.nim.uikit.business.session.moduleQuestion.implement;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.http.HttpApi;
import com.netease.nim.uikit.http.JSONQuestionnaireGroup;
import com.netease.nim.uikit.http.JSONQuestionnaireRecord;
import com.netease.nim.uikit.http.JSONQuestionnaireTemplate;
import com.netease.nim.uikit.visitinfo.VisitInfomation;

import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

public class QuestionnaireListPresenterImp implements WorkInterface.QuestionnaireListPresenterInterface{

    /**
     * Read by every callback without a null check, so the view passed in must not be null.
     */
    private WorkInterface.QuestionnaireListInterface view;

    public QuestionnaireListPresenterImp(WorkInterface.QuestionnaireListInterface QuestionnaireListInterface) {
        this.view = QuestionnaireListInterface;
    }

    /**
     * Lists the records shared by the current doctor. status is sent as isWrite, and the time
     * range and page go through unchanged as strings; shareRecordId (the template id, "" for all) is
     * sent as templateId.
     */
    @Override
    public void findQuestTempShareRecordList(String shareRecordId,String status, String startTime, String endTime, String page) {
        JSONObject param = new JSONObject();
        param.put("shareManId",VisitInfomation.getInstance().getDoctorId());
        param.put("templateId", shareRecordId);
        param.put("isWrite", status);
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        param.put("page", page);

        HttpApi.findQuestTempShareRecord(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONQuestionnaireRecord>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                        // Closing the dialog in both terminal callbacks means it is dismissed
                        // whether the request succeeds or fails.
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                        view.dismissDialog();
                    }

                    @Override
                    public void onNext(JSONQuestionnaireRecord response) {
                        Log.i("onNext","onNext");
                        if ("0".equals(response.getCode())) {
                            // Only the table inside data reaches the view, through reloadSurvey.
                            view.reloadSurvey(response.getData().getTable());
                        }else {
                            view.showToast(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void findQuestionnaireTemplateList(String templateName, String groupId) {
        JSONObject param = new JSONObject();
        param.put("deptWorkstationId",VisitInfomation.getInstance().getDeptWorkstationId());
        param.put("type", templateName);
        param.put("groupId", groupId);

        HttpApi.findQuestionnaireTemplateList(HttpApi.packageParam(param))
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
                            // The template list sits in data's JSON array, which is passed to
                            // reloadList unchanged.
                            view.reloadList(response.getData().getJsonArray());
                        }else {
                            view.showToast(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getGroupList() {
        JSONObject param = new JSONObject();
        param.put("deptWorkstationId",VisitInfomation.getInstance().getDeptWorkstationId());

        HttpApi.findQuestTempGroupInfoList(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONQuestionnaireGroup>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONQuestionnaireGroup response) {
                        Log.i("onNext","onNext");
                        if ("0".equals(response.getCode())) {
                            view.reloadView(response.getData());
                        }else {
                            view.showToast(response.getMessage());
                        }
                    }
                });
    }
}
