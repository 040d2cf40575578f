/*
 * Sends referral requests for two screens. Submitting a downward referral and loading discharge
 * records report to an OutHospitalView, while searching for referral hospitals reports to a
 * HospitalListView. Each constructor sets only the view it receives, so a presenter built for one
 * screen must be used only for that screen's methods. Requests are packed with
 * HttpApi.packageParam, run on the io scheduler and answered on the main thread. Code "0" means
 * success, any other code shows the server message, and errors are only logged.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONCheckStampImg;
import com.company.linquan.nurse.http.JSONHospital;
import com.company.linquan.nurse.http.JSONOutHospital;

import config.PrefKeys;
import nurse.home.HospitalListView;
import nurse.home.OutHospitalView;
import nurse.view.SpUtil;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ReferralPresenter {
    /**
     * Set only by the OutHospitalView constructor; used by submitDownReferral and
     * loadLeaveHospital.
     */
    public OutHospitalView referralView;
    /**
     * Set only by the HospitalListView constructor; used by loadReferralHospitals.
     */
    public HospitalListView hospitalView;

    public ReferralPresenter(OutHospitalView view) {
        this.referralView = view;
    }

    public ReferralPresenter(HospitalListView view) {
        this.hospitalView = view;
    }
    
    /**
     * 提交下转
     */
    public void submitDownReferral(String visitId, String patientId, String visitName,
                                   String visitMobile, String visitSex, String visitIdCardNo,
                                   String hospitalId, String toDoctorId, String toRemark, String jzlsh) {
        // The sending doctor and the source hospital name come from stored preferences through the
        // view's context, and every other field is taken from the arguments.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("doctorId", SpUtil.getString(referralView.getContext(), PrefKeys.FILE_NAME, PrefKeys.DOCTOR_ID));
        jsonObject.put("visitId", visitId); //病例编号
        jsonObject.put("patientId", patientId);
        jsonObject.put("visitName", visitName);
        jsonObject.put("visitMobile", visitMobile);
        jsonObject.put("visitSex", visitSex);
        jsonObject.put("visitIdCardNo", visitIdCardNo);
        // visitFromHospital carries the stored hospital name, not an id, while hospitalId names
        // the target hospital.
        jsonObject.put("visitFromHospital", SpUtil.getString(referralView.getContext(), PrefKeys.FILE_NAME, PrefKeys.HOSPITAL_NAME));
        jsonObject.put("hospitalId", hospitalId); //医院Id
        jsonObject.put("toDoctorId", toDoctorId); // 转给谁的Id
        jsonObject.put("toRemark", toRemark); // 下转说明
        jsonObject.put("jzlsh", jzlsh);
        HttpApi.addDownReferral(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONCheckStampImg>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure leaves the view unchanged, with no toast.
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONCheckStampImg jsonCheckStampImg) {
                        Log.i("onNext","onNext");
                        // On success getData() is passed to showTip instead of being shown as a
                        // toast.
                        if ("0".equals(jsonCheckStampImg.getCode())) {
                            referralView.showTip(jsonCheckStampImg.getData());
                        } else {
                            referralView.showToast(jsonCheckStampImg.getMsgBox());
                        }
                    }
                });


    }
    /**
     * 获取转诊医院
     */
    public void loadReferralHospitals(String thisName) {
        JSONObject jsonObject = new JSONObject();
        // Filters hospitals by thisName, and reloadList replaces the list with the result table.
        jsonObject.put("thisName", thisName);
        // subscribeOn keeps the request off the calling thread, and observeOn brings the reply
        // back to the main thread before hospitalView is touched.
        HttpApi.getReferralHospitalList(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONHospital>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONHospital jsonHospital) {
                        Log.i("onNext","onNext");
                        if("0".equals(jsonHospital.getCode())) {
                            hospitalView.reloadList(jsonHospital.getTable());
                        } else {
                            hospitalView.showToast(jsonHospital.getMsgBox());
                        }

                    }
                });
    }

    /**
     * 获取出院记录
     */
    public void loadLeaveHospital(String caseId) {
        JSONObject jsonObject = new JSONObject();
        // The case id is sent under the key jzlsh, the same key that submitDownReferral uses.
        jsonObject.put("jzlsh", caseId);
        HttpApi.getHisLeaveHospital(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONOutHospital>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONOutHospital jsonOutHospital) {
                        Log.i("onNext","onNext");
                        if("0".equals(jsonOutHospital.getCode())) {
                            // The discharge records come from getTable() and go to the same
                            // referral view that submitDownReferral uses.
                            referralView.showOutHospitalList(jsonOutHospital.getTable());
                        } else {
                            referralView.showToast(jsonOutHospital.getMsgBox());
                        }
                    }
                });


    }
}
