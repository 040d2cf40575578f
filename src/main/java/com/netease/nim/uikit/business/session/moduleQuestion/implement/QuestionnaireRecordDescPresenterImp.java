/*
 * Loads one shared questionnaire record's answers and one template's details for a detail screen.
 * Each call sends a single id through HttpApi.packageParam, runs on the io scheduler and reports
 * on the main thread to the view given at construction. Both results feed the view's reloadList:
 * the answer array in one case and the template data in the other. A non-"0" code shows the server
 * message as a toast, and errors are only logged.
 */
package com.netease.nim.uikit.business.session.moduleQuestion.implement;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.http.HttpApi;
import com.netease.nim.uikit.http.JSONQuestionnaireRecordDesc;
import com.netease.nim.uikit.http.JSONQuestionnaireTemplateInfo;

import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

public class QuestionnaireRecordDescPresenterImp implements WorkInterface.QuestionnaireRecordDescPresenterInterface{

    /**
     * Every callback calls into this view without a null check, so it must be non-null.
     */
    private WorkInterface.QuestionnaireRecordDescInterface view;

    public QuestionnaireRecordDescPresenterImp(WorkInterface.QuestionnaireRecordDescInterface QuestionnaireRecordDescInterface) {
        this.view = QuestionnaireRecordDescInterface;
    }

    @Override
    public void getQuestionnaireRecordDesc(String shareRecordId) {
        JSONObject param = new JSONObject();
        param.put("shareRecordId",shareRecordId);

        HttpApi.findQuestTempShareRecordInfo(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONQuestionnaireRecordDesc>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONQuestionnaireRecordDesc response) {
                        Log.i("onNext","onNext");
                        // A null code fails this test and falls into the toast branch instead of
                        // throwing.
                        if ("0".equals(response.getCode())) {
                            view.reloadList(response.getData().getAnswerArray());
                        }else {
                            view.showToast(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getQuestionnaireTemplateInfo(String templateId) {
        JSONObject param = new JSONObject();
        param.put("templateId",templateId);

        HttpApi.findQuestionnaireTemplateInfo(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONQuestionnaireTemplateInfo>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONQuestionnaireTemplateInfo response) {
                        Log.i("onNext","onNext");
                        if ("0".equals(response.getCode())) {
                            // Here the whole data object is handed to reloadList, not a single
                            // array from inside it.
                            view.reloadList(response.getData());
                        }else {
                            view.showToast(response.getMessage());
                        }
                    }
                });
    }
}
