/*
 * Requests leave-hospital records for one id and passes the returned table to an
 * OutHospitalListView. When the code is not "0", the server's message is shown as a toast instead.
 * The request runs on an IO thread and the reply is handled on the Android main thread.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONOutHospital;
import nurse.home.OutHospitalListView;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class OutHospitalPresenter {
    private OutHospitalListView view;

    public OutHospitalPresenter(OutHospitalListView view){
        this.view = view;
    }

    public void loadOutHospital(String visitId){
        JSONObject params = new JSONObject();
        // The caller's visitId is sent under the key "leaveId"; that key name is what the server
        // receives.
        params.put("leaveId", visitId);
        HttpApi.findLeaveHospital(HttpApi.packageParam(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONOutHospital>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable){
                        // No dialog is opened or closed here, so a failure leaves the view
                        // unchanged apart from the log entry.
                        Log.i("Throwable", throwable.toString());
                    }

                    @Override
                    public void onNext(JSONOutHospital jsonOutHospital) {
                        Log.i("onNext", "onNext");
                        if("0".equals(jsonOutHospital.getCode())){
                            view.showOutHospitals(jsonOutHospital.getTable());
                        }else{
                            view.showToast(jsonOutHospital.getMsgBox());
                        }
                    }
                });
    }
}
