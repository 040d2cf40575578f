/*
 * Sends advice-related requests and passes the outcome to a WorkInterface.DocAdviceInterface view.
 * Each method puts its arguments into a fastjson JSONObject, runs the HttpApi call on the io
 * scheduler and observes on the Android main thread. On a "0" code it calls a view method, and on
 * any other code it shows the server's message. Errors are only logged, so the view gets no
 * callback then. One addMedicalAdvice overload sends its parameters through HttpApi.packageParam.
 * The list overload instead signs the parameters with ToolUtil.getSign and posts raw JSON.
 */
package com.netease.nim.uikit.business.session.moduleAddDocAdvice;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.http.AdviceInfoBean;
import com.netease.nim.uikit.http.HttpApi;
import com.netease.nim.uikit.http.JSONAdvice;
import com.netease.nim.uikit.http.JSONCheckExamineList;
import com.netease.nim.uikit.http.JSONDocAdvice;
import com.netease.nim.uikit.http.JSONSpecimen;
import com.netease.nim.uikit.http.ToolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DocAdvicePresenterImp implements WorkInterface.DocAdvicePresenterInterface {
    /**
     * Target of every result callback; because results are observed on the main thread, view
     * methods may touch the UI.
     */
    private WorkInterface.DocAdviceInterface view;

    public DocAdvicePresenterImp(WorkInterface.DocAdviceInterface view) {
        super();
        this.view = view;

    }

    /**
     * Single-item form: all ten values are sent as strings, and on success the returned id goes to
     * view.gotoDesc.
     */
    @Override
    public void addMedicalAdvice(String patientId, String visitId,String regId,String regTableId,String doctorId,
                                 String itemId,String specId,String itemNum,String remarks,String executeTimeStr){
        JSONObject param = new JSONObject();
        param.put("patientId",patientId);
        param.put("visitId",visitId);
        param.put("regId",regId);
        param.put("regTableId",regTableId);
        param.put("doctorId",doctorId);
        param.put("itemId",itemId);
        param.put("specId",specId);
        param.put("itemNum",itemNum);
        param.put("remarks",remarks);
        param.put("executeTimeStr",executeTimeStr);
        // subscribeOn(io) keeps the network call off the main thread; observeOn(mainThread) brings
        // onNext and onError back to it.
        HttpApi.addMedicalAdvice(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONDocAdvice>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure is logged only; the view gets no toast and no
                        // callback.
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONDocAdvice jsonDIagnose) {
                        Log.i("onNext","onNext");
                        // Calling equals on the literal means a null code does not throw; it takes
                        // the toast branch like any other non-zero code.
                        if("0".equals(jsonDIagnose.getCode())){
                            view.gotoDesc(jsonDIagnose.getId());
                        }else {
                            view.showToast(jsonDIagnose.getMsgBox());
                        }
                    }
                });
    }

    /**
     * Checks an item against a registration. Code "0" calls view.backByCheck; any other code shows
     * the server message in a modal dialog instead of a toast.
     */
    @Override
    public void checkByItemRepeat(String itemId, String regId) {
        JSONObject param = new JSONObject();
        param.put("itemId",itemId);
        param.put("regId",regId);
        HttpApi.checkByItemRepeat(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONAdvice>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONAdvice jsonDIagnose) {
                        Log.i("onNext","onNext");
                        if("0".equals(jsonDIagnose.getCode())){
                            view.backByCheck();
                        }else {
                            cn.refactor.lib.colordialog.ColorDialog dialog = new cn.refactor.lib.colordialog.ColorDialog(view.getContext());
                            dialog.setTitle("提示");
                            dialog.setTitleTextColor(view.getContext().getResources().getColor(R.color.black));
                            dialog.setContentTextColor(view.getContext().getResources().getColor(R.color.black));
                            dialog.setColor(view.getContext().getResources().getColor(R.color.white));
                            dialog.setContentText(jsonDIagnose.getMsgBox());
                            // Touching outside does not close the dialog; only the "确定" button
                            // dismisses it.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setNegativeListener("确定", new cn.refactor.lib.colordialog.ColorDialog.OnNegativeListener() {
                                @Override
                                public void onClick(cn.refactor.lib.colordialog.ColorDialog colorDialog) {colorDialog.dismiss();}
                            }).show();
                        }
                    }
                });
    }


    /**
     * Searches check/exam items by free text; on success the returned table goes to
     * view.reloadAdviceItem.
     */
    @Override
    public void getAdviceItem(String searchValue) {
        JSONObject param = new JSONObject();
        param.put("searchValue",searchValue);
        HttpApi.findCheckExamineItemList(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONCheckExamineList>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONCheckExamineList jsonDIagnose) {
                        Log.i("onNext","onNext");
                        if("0".equals(jsonDIagnose.getCode())){
                            view.reloadAdviceItem(jsonDIagnose.getTable());
                        }else {
                            view.showToast(jsonDIagnose.getMsgBox());
                        }
                    }
                });
    }

    /**
     * Looks up specimens for one lisItemCode; on success the table goes to view.reloadSpecimen.
     */
    @Override
    public void getSpecimen(String lisItemCode) {
        JSONObject param = new JSONObject();
        param.put("lisItemCode",lisItemCode);
        HttpApi.findExamineSpecimenList(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONSpecimen>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONSpecimen jsonDIagnose) {
                        Log.i("onNext","onNext");
                        if("0".equals(jsonDIagnose.getCode())){
                            view.reloadSpecimen(jsonDIagnose.getTable());
                        }else {
                            view.showToast(jsonDIagnose.getMsgBox());
                        }
                    }
                });
    }

    /**
     * Multi-item form: the beans go into itemArray, and the body carries a signature over all
     * other fields.
     */
    @Override
    public void addMedicalAdvice(String patientId, String visitId,String regId,String regTableId,String doctorId,
                                 String hisDocJobNum,ArrayList<AdviceInfoBean> list){
        JSONArray itemArray = new JSONArray();
        // Beans are added as objects; fastjson serializes them when param.toString() builds the
        // body.
        for(AdviceInfoBean bean:list){itemArray.add(bean);}
        JSONObject param = new JSONObject();
        param.put("patientId",patientId);
        param.put("visitId",visitId);
        param.put("regId",regId);
        param.put("regTableId",regTableId);
        param.put("doctorId",doctorId);
        param.put("hisDocJobNum",hisDocJobNum);
        param.put("itemArray",itemArray);
        // The copy is taken before "sign" is put, so the signature covers the seven fields but not
        // itself. Putting sign first would change the input to getSign.
        Map<String, Object> signMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            signMap.put(entry.getKey(),entry.getValue());
        }
        param.put("sign", ToolUtil.getSign(signMap));
        // The signed object becomes the JSON text of the body, posted as application/json instead
        // of going through packageParam.
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"), param.toString());
        HttpApi.addMedicalAdvice(jsonBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONDocAdvice>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONDocAdvice jsonDIagnose) {
                        Log.i("onNext","onNext");
                        // Handled the same way as the single-item form: on code "0" the new id
                        // goes to gotoDesc, otherwise the message is shown as a toast.
                        if("0".equals(jsonDIagnose.getCode())){
                            view.gotoDesc(jsonDIagnose.getId());
                        }else {
                            view.showToast(jsonDIagnose.getMsgBox());
                        }
                    }
                });
    }


}
