/*
 * Drives a PatientGroupView with three loads: disease groups for the doctor's workstation,
 * patients paged within one ICD group, and the doctor's own patients searched by name. Each
 * request reads the doctor id from preferences, runs on the io scheduler and reports on the main
 * thread. Code "0" means success, and otherwise the server message is toasted. Groups go to
 * reloadGroupList and both patient loads go to reloadPatList, so whichever response arrives last
 * decides what the patient list shows. The first two loads dismiss the view's dialog when they end
 * but never show it, so the caller opens it.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONPatient;
import com.company.linquan.nurse.http.JSONPatientDiseaseGroup;

import config.PrefKeys;
import nurse.view.SpUtil;
import nurse.home.PatientGroupView;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class PatientPresenter {

    public PatientGroupView view;

    public PatientPresenter(PatientGroupView view){
        this.view = view;
    }

    public void loadAllDiseaseGroups(){
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("doctorId",SpUtil.getString(view.getContext(), PrefKeys.PREFS_FILE,PrefKeys.DOCTOR_ID));
        // isEmpty is "1" here with an empty icdName, where
        // DiseasePresenter.loadDiseaseGroupsByName sends "0" with a name.
        jsonObject.put("isEmpty","1");
        jsonObject.put("icdName","");
        jsonObject.put("deptWorkstationId",SpUtil.getString(view.getContext(),PrefKeys.PREFS_FILE,PrefKeys.DEPT_WORKSTATION_ID));
        HttpApi.getDiseaseGroup(HttpApi.packageParam(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONPatientDiseaseGroup>() {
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
            public void onNext(JSONPatientDiseaseGroup jsonPatientDiseaseGroup) {
                Log.i("onNext","onNext");
                if("0".equals(jsonPatientDiseaseGroup.getCode())){
                    view.reloadGroupList(jsonPatientDiseaseGroup.getTable());
                }else {
                    view.showToast(jsonPatientDiseaseGroup.getMsgBox());
                }
            }
        });
    }

    /**
     * pageNo is passed through unchanged as a string, and pageSize is "2", so each request asks
     * for two rows.
     */
    public void loadPatientsByIcd(String icdId, String pageNo){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("doctorId",SpUtil.getString(view.getContext(), PrefKeys.PREFS_FILE,PrefKeys.DOCTOR_ID));
        jsonObject.put("deptWorkstationId",SpUtil.getString(view.getContext(),PrefKeys.PREFS_FILE,PrefKeys.DEPT_WORKSTATION_ID));
        jsonObject.put("icdId",icdId);
        jsonObject.put("page",pageNo);
        jsonObject.put("pageSize","2");
        HttpApi.findDeptWorksPatientList(HttpApi.packageParam(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(JSONPatient jsonPatient) {
                        Log.i("onNext","onNext");
                        if("0".equals(jsonPatient.getCode())){
                            view.reloadPatList(jsonPatient.getData().getTable());
                        }else{
                            view.showToast(jsonPatient.getMsgBox());
                        }
                    }
                });
    }

    /**
     * serviceType is fixed at "1" in the body, and the serviceType argument is what goes out as
     * page, e.g. loadMyPatients(3, name) requests page "3" at twenty rows.
     */
    public void loadMyPatients(int serviceType, String myName){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("doctorId",SpUtil.getString(view.getContext(), PrefKeys.PREFS_FILE,PrefKeys.DOCTOR_ID));
        jsonObject.put("serviceType","1");
        jsonObject.put("myName",myName);
        jsonObject.put("page",""+serviceType);
        jsonObject.put("pageSize","20");
        HttpApi.getMyPatientInfo(HttpApi.packageParam(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONPatient>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted","onCompleted");
            }

            // Errors are only logged and no dialog is dismissed, unlike the two loads above.
            @Override
            public void onError(Throwable e) {
                Log.i("Throwable",e.toString());
            }

            @Override
            public void onNext(JSONPatient jsonPatient) {
                Log.i("onNext","onNext");
                if("0".equals(jsonPatient.getCode())){
                    view.reloadPatList(jsonPatient.getData().getTable());
                }else {
                    view.showToast(jsonPatient.getMsgBox());
                }
            }
        });
    }

}
