/*
 * Saves one visit record for a case and closes the screen when the server accepts it. The request
 * carries the stored doctor id plus the given ids, type and remark, runs on the io scheduler and
 * is answered on the main thread. The view's dialog is shown first and is dismissed by onCompleted
 * or onError.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONBean;

import config.PrefKeys;
import nurse.home.PlainView;
import nurse.view.SpUtil;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class VisitRecordPresenter {
    public PlainView view;

    public VisitRecordPresenter(PlainView view) {
        this.view = view;
    }

    public void saveVisitRecord(String caseId, String hisPatientId,
                                String visitRecordId, String visitRecordType, String visitRecordRemark) {
        view.showDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("doctorId",SpUtil.getString(view.getContext(),PrefKeys.FILE_NAME, PrefKeys.DOCTOR_ID));
        // caseId goes out as id and visitRecordId as visitId, so the key names differ from the
        // parameter names.
        jsonObject.put("id", caseId);
        jsonObject.put("patientId",hisPatientId);
        jsonObject.put("visitId",visitRecordId);
        jsonObject.put("thisRemark",  visitRecordRemark);
        jsonObject.put("thisType",visitRecordType);
        HttpApi.addVisitRecodeInfo(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>() {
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
                    public void onNext(JSONBean jsonBean) {
                        Log.i("onNext","onNext");
                        // Only code "0" finishes the activity; any other code shows the server
                        // message and leaves the screen open.
                        if("0".equals(jsonBean.getCode())) {
                            view.finishActivity();
                        } else {
                            view.showToast(jsonBean.getMsgBox());
                        }

                    }
                });

    }
}
