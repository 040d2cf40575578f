/*
 * Fetches health-education data for a view: the group list, one article's detail, a paged article
 * list and a paged share list. Each method builds a fastjson parameter object and wraps it with
 * HttpApi.packageParam. It then sends the request on the io scheduler and handles the reply on the
 * Android main thread. A reply whose code is "0" goes to the matching reload method on the view
 * given at construction, and any other code shows the reply's msgBox as a toast. The only state
 * kept is that view, so the methods can be called in any order.
 */
package com.netease.nim.uikit.business.session.moduleHealthEdu.implement;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.http.HttpApi;
import com.netease.nim.uikit.http.JSONArticleDetail;
import com.netease.nim.uikit.http.JSONHealthEduGroup;
import com.netease.nim.uikit.http.JSONHealthEduList;
import com.netease.nim.uikit.visitinfo.VisitInfomation;

import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HealthEduListPresenterImp implements WorkInterface.HealthEduListPresenterInterface{
    /**
     * The view must be non-null; it is not used in the constructor but is dereferenced inside
     * every subscriber callback below.
     */
    private WorkInterface.HealthEduListInterface view;
    public HealthEduListPresenterImp(WorkInterface.HealthEduListInterface view){
        this.view=view;
    }

    @Override
    public void getGroupList() {
        JSONObject param=new JSONObject();
        // Sends an empty parameter object. subscribeOn(Schedulers.io()) moves the network call off
        // the caller's thread, and observeOn(mainThread) runs the callbacks below on the main
        // thread, where the view may be updated.
        HttpApi.group(HttpApi.packageParam(param)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONHealthEduGroup>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted","onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // Failures here are only logged, and the view gets no callback, unlike
                // getHealthEduList.
                Log.i("Throwable",e.toString());
            }

            @Override
            public void onNext(JSONHealthEduGroup response) {
                Log.i("onNext","onNext");
                // Only the string code "0" counts as success; calling equals on the literal also
                // treats a null code as a failure instead of throwing.
                if ("0".equals(response.getCode())){
                    view.reloadGroup(response.getData());
                }else {
                    view.showToast(response.getMsgBox());
                }
            }
        });
    }

    @Override
    public void getHealthEduDetail(String id) {
        JSONObject param=new JSONObject();
        // The article is selected solely by eduId, which is put exactly as the caller passed it.
        param.put("eduId",id);
        HttpApi.healthEdu(HttpApi.packageParam(param)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONArticleDetail>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted","onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Log.i("Throwable",e.toString());
            }

            @Override
            public void onNext(JSONArticleDetail response) {
                Log.i("onNext","onNext");
                if ("0".equals(response.getCode())){
                    // Detail replies carry their content in getInfoJson rather than getData.
                    view.reloadView(response.getInfoJson());
                }else {
                    view.showToast(response.getMsgBox());
                }
            }
        });
    }

    @Override
    public void getHealthEduList(String groupId, int page) {
        JSONObject param=new JSONObject();
        // Workstation and doctor ids are read from the VisitInfomation singleton at call time, not
        // cached in the presenter.
        param.put("deptWorkstationId", VisitInfomation.getInstance().getDeptWorkstationId());
        param.put("doctorId", VisitInfomation.getInstance().getDoctorId());
        param.put("groupId",groupId);
        // page and pageSize are sent as strings: page 3 becomes "3", and 20 items are requested
        // per page.
        param.put("page",""+page);
        param.put("pageSize","20");
        HttpApi.healthEduList(HttpApi.packageParam(param)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONHealthEduList>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted","onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Log.i("Throwable",e.toString());
                // This is the only callback in the class that tells the user about a network
                // failure.
                view.showToast("网络请求失败");
            }

            @Override
            public void onNext(JSONHealthEduList response) {
                Log.i("onNext","onNext");
                if ("0".equals(response.getCode())){
                    // getData() is dereferenced without a check, so a success reply is expected to
                    // include a data object.
                    view.reloadHealthEdu(response.getData().getHealthList());
                }else {
                    view.showToast(response.getMsgBox());
                }
            }
        });
    }

    @Override
    public void getShareList(String eduId, String groupId, String startTime, String endTime, int page) {
        JSONObject param=new JSONObject();
        // Unlike getHealthEduList, no doctorId is sent; eduId, groupId and the startTime to
        // endTime range are added as given.
        param.put("deptWorkstationId", VisitInfomation.getInstance().getDeptWorkstationId());
        param.put("eduId", eduId);
        param.put("groupId", groupId);
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        param.put("page",""+page);
        param.put("pageSize","20");
        HttpApi.shareList(HttpApi.packageParam(param)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONHealthEduList>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted","onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Log.i("Throwable",e.toString());
            }

            @Override
            public void onNext(JSONHealthEduList response) {
                Log.i("onNext","onNext");
                if ("0".equals(response.getCode())){
                    // Reuses the list reply type and the view's reloadHealthEdu, but reads
                    // getShareList instead of getHealthList.
                    view.reloadHealthEdu(response.getData().getShareList());
                }else {
                    view.showToast(response.getMsgBox());
                }
            }
        });
    }
}
