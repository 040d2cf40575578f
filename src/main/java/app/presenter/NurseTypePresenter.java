/*
 * Loads the list of nurse service types for a NurseServiceListView. The request body is an empty
 * JSON object passed through HttpApi.packageParam, so no doctor id or filter is sent. The view's
 * dialog is shown first and dismissed in onCompleted or onError. A "0" code hands the table to
 * reloadList, and any other code toasts the server message.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONNurseType;

import nurse.home.NurseServiceListView;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class NurseTypePresenter {

    public NurseServiceListView view;

    public NurseTypePresenter(NurseServiceListView view){
        this.view = view;
    }

    public void loadNurseTypes(){
        view.showDialog();
        final JSONObject jsonObject = new JSONObject();
        HttpApi.getNurseType(HttpApi.packageParam(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONNurseType>() {
                    @Override
                    public void onNext(JSONNurseType jsonNurseType) {
                        Log.i("onNext","onNext");
                        if("0".equals(jsonNurseType.getCode())){
                            // The table is read directly from the response rather than from a
                            // nested data object.
                            view.reloadList(jsonNurseType.getTable());
                        }else{
                            view.showToast(jsonNurseType.getMsgBox());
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
