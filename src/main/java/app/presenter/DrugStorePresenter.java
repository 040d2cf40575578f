/*
 * Loads paged drug lists for a MedicineView: drug-store entries searched by name, and drug-taking
 * records filtered by a type and a dictionary value. Each request carries the stored doctor id,
 * with page and pageSize sent as strings at twenty rows per page. It runs on the io scheduler, and
 * results are delivered on the main thread. On code "0" the list goes to the view; otherwise the
 * server message is toasted. Errors are only logged, and no dialog is shown or dismissed here.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONDrugStore;
import com.company.linquan.nurse.http.JSONDrugTaking;

import config.PrefKeys;
import nurse.home.MedicineView;
import nurse.view.SpUtil;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class DrugStorePresenter  {
    public MedicineView view;

    public DrugStorePresenter(MedicineView view){
        this.view = view;
    }

    public void loadDrugStores(String drugName, int page){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("doctorId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_FILE, PrefKeys.DOCTOR_ID));
        jsonObject.put("drugName", drugName);
        // Concatenating with "" turns the page number into a string, e.g. page 3 is sent as "3",
        // matching the string pageSize.
        jsonObject.put("page", "" + page);
        jsonObject.put("pageSize","20");
        HttpApi.getDrugStoreInfo(HttpApi.packageParam(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONDrugStore>() {
                    @Override
                    public void onNext(JSONDrugStore drugStore) {
                        Log.i("onNext","onNext");
                        if("0".equals(drugStore.getCode())){
                            // Here the whole data object is the list passed to reloadList, unlike
                            // loadDrugTakings, which takes the table inside data.
                            view.reloadList(drugStore.getData());
                        }else{
                            view.showToast(drugStore.getMsgBox());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                    }
                });
    }

    /**
     * The photopath argument is sent under the key "type", and pages is the page number,
     * stringified the same way as in loadDrugStores.
     */
    public void loadDrugTakings(String photopath,int pages,String dictValue){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("doctorId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_FILE, PrefKeys.DOCTOR_ID));
        jsonObject.put("type", photopath);
        jsonObject.put("dictValue",dictValue);
        jsonObject.put("page",""+pages);
        jsonObject.put("pageSize","20");
        HttpApi.getDrugTaking(HttpApi.packageParam(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONDrugTaking>() {
                    @Override
                    public void onNext(JSONDrugTaking taking) {
                        Log.i("onNext","onNext");
                        if("0".equals(taking.getCode())){
                            view.showDrugTakingList(taking.getData().getTable());
                        }else{
                            view.showToast(taking.getMsgBox());
                        }

                    }

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                    }
                });
    }

}
