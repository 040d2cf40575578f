package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONNurseType;

import nurse.home.NurseServiceListView;
import v7.h_2;

/**
 * Presenter for a NurseServiceListView.
 */
public class NurseTypePresenter {

    public NurseServiceListView view;

    public NurseTypePresenter(NurseServiceListView view){
        this.view = view;
    }

    public void loadNurseTypes(){
        // The dialog opened here is closed in onCompleted or onError.
        view.showDialog();
        // The request object stays empty before packaging. Unlike the other presenters, no doctor
        // id is put in.
        final JSONObject jsonObject = new JSONObject();
        HttpApi.getNurseType(HttpApi.packageParam(jsonObject)).k(i8.a_2.b()).e(x7.a_2.b())
                .i(new h_2<JSONNurseType>() {
                    @Override
                    public void onNext(JSONNurseType jsonNurseType) {
                        Log.i("onNext","onNext");
                        if("0".equals(jsonNurseType.getCode())){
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
