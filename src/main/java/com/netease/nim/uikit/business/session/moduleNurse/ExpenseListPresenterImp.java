/*
 * Runs the three network requests behind the expense screen and reports the results to the
 * WorkInterface.ExpenseInterface given at construction. Each request builds a fastjson JSONObject,
 * wraps it with HttpApi.packageParam, runs on the io scheduler and is observed on the Android main
 * thread, so the view's callbacks can update widgets. A response code of "0" means success: the
 * order goes to reloadExpense, the consumable list goes to reloadConsumeList, and a submission
 * leads to a toast and gotoChat. Other codes show the server's message as a toast.
 */
package com.netease.nim.uikit.business.session.moduleNurse;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.http.ConsumeBean;
import com.netease.nim.uikit.http.HttpApi;
import com.netease.nim.uikit.http.JSONBean;
import com.netease.nim.uikit.http.JSONConsume;
import com.netease.nim.uikit.http.JSONExpense;

import java.math.BigDecimal;
import java.util.ArrayList;

import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpenseListPresenterImp implements WorkInterface.ExpensePresenterInterface {
    private WorkInterface.ExpenseInterface view;

    public ExpenseListPresenterImp( WorkInterface.ExpenseInterface view){
        this.view = view;
    }
    @Override
    public void getExpense(String id) {

        // A successful response leaves closing the dialog to reloadExpense, while every other
        // outcome closes it here.
        view.showDialog();
        JSONObject param = new JSONObject();
        param.put( "id", id );

        HttpApi.findExpenseOrder(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONExpense>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only closes the dialog and logs; the user sees no
                        // message.
                        view.dismissDialog();
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONExpense jsonExpense) {
                        Log.i("onNext","onNext");
                        // Comparing from the literal side means a null code counts as failure
                        // instead of throwing.
                        if("0".equals(jsonExpense.getCode())){

                            view.reloadExpense(jsonExpense.getData());

                        }else{
                            view.dismissDialog();
                            view.showToast(jsonExpense.getMessage());
                        }
                    }
                });
    }
    @Override
    public void getConsume(String serviceId, String consumableName) {
        // Sends an empty page value, which the three-argument form documents as asking for every
        // consumable.
        getConsume(serviceId, consumableName, "");
    }

    /** One page of the consumables; an empty page asks for all of them. */
    public void getConsume(String serviceId, String consumableName, String page) {
        JSONObject param = new JSONObject();
        param.put( "serviceId", serviceId );
        param.put( "consumableName", consumableName);
        param.put( "page", page);

        HttpApi.findNursingConsumablesList(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONConsume>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    // Errors are only logged, so the screen keeps its current list and shows no
                    // message.
                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());

                    }

                    @Override
                    public void onNext(JSONConsume jsonConsume) {
                        Log.i("onNext","onNext");
                        if("0".equals(jsonConsume.getCode())){

                            view.reloadConsumeList(jsonConsume.getData());
                        }else{
                            view.showToast(jsonConsume.getMessage());
                        }
                    }
                });
    }
    @Override
    public void sendExpense(double basicFee, double laborFee, double serviceFee, String patientId, String visitAge, String visitSex,
                            String patientHeadUrl, String serviceName, String patAccount,
                            String openIdSmall, double consumableFee, String visitName, String visitId,
                            double totalFee, String inquiryId, double trafficFee, String serviceId, String docAccount, ArrayList<ConsumeBean> array2, int isCons) {

        JSONObject param = new JSONObject();

        // Going through String.valueOf keeps the printed decimal: 0.1 becomes exactly 0.1, whereas
        // new BigDecimal(0.1) would carry the long binary expansion of the double.
        param.put( "basicFee", new BigDecimal(String.valueOf(basicFee)));	//	基本服务费
        param.put( "laborFee", new BigDecimal(String.valueOf(laborFee)));	//	加班费
        param.put( "serviceFee", new BigDecimal(String.valueOf(serviceFee)));	//	申请项目费
        param.put( "patientId", patientId);	//	患者ID
        param.put( "visitAge", visitAge);	//	患者年龄
        param.put( "visitSex", visitSex);	//	患者性别
        param.put( "patientHeadUrl", patientHeadUrl);	//	患者头像
        param.put( "serviceName", serviceName);	//	服务项目名称
        param.put( "patAccount", patAccount);	//	患者账号
        param.put( "openIdSmall", openIdSmall);	//	小程序openId
        param.put( "consumableFee", new BigDecimal(String.valueOf(consumableFee)));	//	材料消耗费
        param.put( "visitName", visitName);	//	就诊人姓名
        param.put( "visitId", visitId);	//	就诊人id
        param.put( "totalFee", new BigDecimal(String.valueOf(totalFee)));	//	合计费用
        param.put( "id", inquiryId);	//	问诊ID
        param.put( "trafficFee", new BigDecimal(String.valueOf(trafficFee)));	//	交通费
        param.put( "serviceId", serviceId);	//	服务项目ID
        // The only field sent without a value comment; it is the doctor account that the activity
        // reads from VisitInfomation.
        param.put("docAccount", docAccount);

        // The ConsumeBean objects are added as they are and serialized by fastjson together with
        // the rest of param.
        JSONArray tempList = new JSONArray();
        for(ConsumeBean data : array2){
            tempList.add(data);
        }

        param.put( "consList", tempList);
        // 1 when consumables are billed and 0 when not, taken from the activity's switch.
        param.put( "isCons", isCons);


        HttpApi.submitExpenseOrder(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse errors show a fixed "submission failed" toast, and the
                        // screen stays open.
                        Log.i("Throwable",e.toString());
                        view.showToast("提交失败");
                    }

                    @Override
                    public void onNext(JSONBean jsonBean) {
                        Log.i("onNext","onNext");
                        if("0".equals(jsonBean.getCode())){

                            // The server's message is shown before the chat opens, and opening the
                            // chat later causes the activity to close on restart.
                            view.showToast(jsonBean.getMsgBox());
                            view.gotoChat();

                        }else{
                            view.showToast(jsonBean.getMsgBox());
                        }
                    }
                });
    }

}
