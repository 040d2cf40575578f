/*
 * Fetches diagnosis and disease-group data for a DiseaseView and hands both result lists to the
 * view's single showDiseaseList method, so the two requests fill the same list. Each method shows
 * the view's dialog and builds a fastjson request carrying the stored doctor id. The HttpApi call
 * runs on the io scheduler, and its callbacks arrive on the Android main thread. A response code
 * of "0" counts as success; any other code shows the server's message as a toast instead. The
 * dialog is dismissed from onCompleted or onError, whichever ends the stream.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONDiseaseDiagnosis;
import com.company.linquan.nurse.http.JSONDiseaseGroupList;

import config.PrefKeys;
import nurse.home.DiseaseView;
import nurse.view.SpUtil;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class DiagnosisPresenter2 {


    /**
     * The view both receives the results and supplies the Context used to read preferences, so it
     * must be set before either load method runs.
     */
    public DiseaseView view;

    public DiagnosisPresenter2(DiseaseView view){
        this.view = view;
    }

    /**
     * visitId and relatType go straight into the request body; only the icdArray inside the
     * response data reaches the list.
     */
    public void loadDiagnosis(String visitId, String relatType){
        view.showDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("doctorId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_FILE, PrefKeys.DOCTOR_ID));
        jsonObject.put("visitId", visitId);
        jsonObject.put("relatType",relatType);

        HttpApi.findPatientDiagnosis(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONDiseaseDiagnosis>() {
                    @Override
                    public void onNext(JSONDiseaseDiagnosis jsonDiseaseDiagnosis) {
                        Log.i("onNext","onNext");
                        // Putting the literal "0" first means a null code takes the else branch
                        // instead of throwing.
                        if("0".equals(jsonDiseaseDiagnosis.getCode())){
                            view.showDiseaseList(jsonDiseaseDiagnosis.getData().getIcdArray());
                        }else{
                            view.showToast(jsonDiseaseDiagnosis.getMessage());
                        }

                    }

                    @Override
                    public void onCompleted() {
                        view.dismissDialog();
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissDialog();
                        Log.i("Throwable",e.toString());
                    }
                });

    }

    /**
     * The name is sent under the key "large"; on success the response table, not a nested data
     * object, goes to the view.
     */
    public void loadDiseaseGroups(String icdName){
        view.showDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("large", icdName);
        jsonObject.put("doctorId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_FILE, PrefKeys.DOCTOR_ID));
        HttpApi.findDisease(HttpApi.packageParam(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONDiseaseGroupList>() {

                    @Override
                    public void onNext(JSONDiseaseGroupList jsonDiseaseGroupList) {
                        Log.i("onNext","onNext");
                        if("0".equals(jsonDiseaseGroupList.getCode())){

                            view.showDiseaseList(jsonDiseaseGroupList.getTable());

                        }else{
                            view.showToast(jsonDiseaseGroupList.getMsgBox());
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

}
