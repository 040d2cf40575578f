/*
 * Fetches diagnosis rows for one visit between a start and an end date and passes them to a
 * HosDiagnosisView. The request runs on an IO thread and its reply comes back on the Android main
 * thread. There, a code of "0" reloads the view's list, and any other code shows the server
 * message as a toast.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONHosDiagnosis;
import nurse.home.HosDiagnosisView;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class DiagnosisPresenter {
    private HosDiagnosisView view;

    public DiagnosisPresenter(HosDiagnosisView view){
        this.view = view;
    }

    public void loadDiagnosis(String visitId, String start, String end){
        // The dialog opened here is closed by onCompleted or by onError. RxJava ends a stream with
        // only one of these, so each load dismisses the dialog once.
        view.showDialog();
        JSONObject params = new JSONObject();
        params.put("visitId", visitId);
        params.put("startDate", start);
        params.put("endDate", end);
        HttpApi.getHosDiagnosis(HttpApi.packageParam(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONHosDiagnosis>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable throwable){
                        view.dismissDialog();
                        Log.i("Throwable", throwable.toString());
                    }

                    @Override
                    public void onNext(JSONHosDiagnosis jsonHosDiagnosis) {
                        Log.i("onNext", "onNext");
                        // Putting the constant first means a reply with a null code goes to the
                        // toast branch instead of throwing.
                        if("0".equals(jsonHosDiagnosis.getCode())){
                            view.reloadList(jsonHosDiagnosis.getTable());
                        }else{
                            view.showToast(jsonHosDiagnosis.getMsgBox());
                        }
                    }
                });
    }
}
