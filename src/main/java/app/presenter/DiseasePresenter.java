/*
 * Backs a PatientView with two requests: searching disease groups by ICD name, and paging through
 * patients who match a set of ICD ids. Both build a fastjson body with the stored doctor id and
 * wrap it through HttpApi.packageParam. Each call runs on the io scheduler and is observed on the
 * main thread; code "0" means success, and anything else shows the server message. The group
 * search feeds reloadDisease and wraps itself in the view's progress dialog. The patient lookup
 * feeds reloadList and never shows or dismisses a dialog, so the caller owns any loading indicator
 * for it.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONPatient;
import com.company.linquan.nurse.http.JSONPatientDiseaseGroup;

import java.util.ArrayList;

import config.PrefKeys;
import nurse.home.PatientView;
import nurse.view.SpUtil;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class DiseasePresenter {

    public PatientView view;

    public DiseasePresenter(PatientView view){
        this.view = view;
    }

    public void loadDiseaseGroupsByName(String icdName){
        view.showDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("doctorId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_FILE, PrefKeys.DOCTOR_ID));
        // isEmpty "0" is paired here with an icdName filter, whereas
        // PatientPresenter.loadAllDiseaseGroups sends "1" with an empty name to the same endpoint.
        jsonObject.put("isEmpty","0");
        jsonObject.put("icdName",icdName);
        jsonObject.put("deptWorkstationId",SpUtil.getString(view.getContext(),PrefKeys.PREFS_FILE,PrefKeys.DEPT_WORKSTATION_ID));
        HttpApi.getDiseaseGroup(HttpApi.packageParam(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONPatientDiseaseGroup>() {
                    @Override
                    public void onNext(JSONPatientDiseaseGroup group) {
                        Log.i("onNext","onNext");
                        if("0".equals(group.getCode())){
                            view.reloadDisease(group.getTable());
                        }else{
                            view.showToast(group.getMsgBox());
                        }
                    }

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
                });
    }

    /**
     * The ids are copied one by one into a fastjson JSONArray so they go out as a JSON array under
     * icdIdList; an empty list sends an empty array. pageNo is sent as a number while pageSize is
     * the string "10".
     */
    public void loadPatientsByIcds(ArrayList<String> ids, int pageNo){
        JSONArray array = new JSONArray();
        for(String id:ids){
            array.add(id);
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("doctorId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_FILE, PrefKeys.DOCTOR_ID));
        jsonObject.put("icdIdList", array);
        jsonObject.put("page", pageNo);
        jsonObject.put("pageSize", "10");

        HttpApi.findMultipleDiseasesPatientPage(HttpApi.packageParam(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(JSONPatient jsonPatient) {
                        Log.i("onNext","onNext");
                        if("0".equals(jsonPatient.getCode())){
                            // An empty table shows a "no patients found" toast but still reaches
                            // reloadList, so the view clears its rows as well as telling the user.
                            if(jsonPatient.getData().getTable().size() <=0){
                                view.showToast("没有查询到患者");
                            }
                            view.reloadList(jsonPatient.getData().getTable());
                        }else{
                            view.showToast(jsonPatient.getMsgBox());
                        }
                    }
                });
    }
}
