package app.user;

import android.util.Log;

import nurse.view.SpUtil;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONMe;

import app.usercenter.MeView;

import constant.PrefKeys;
import v7.h_2;

/**
 * Loads the current user's business card and hands it to MeView.
 */
public class BusinessCardPresenter {

    public MeView view;

    public BusinessCardPresenter(MeView view) {
        this.view = view;
    }

    public void loadBusinessCard() {
        // Closed in onCompleted or onError.
        view.showDialog();

        JSONObject requestData = new JSONObject();
        // The stored user id goes under the key "id" here, not "doctorId".
        requestData.put("id", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.USER_ID));
        String strEntity = HttpApi.packageParam(requestData);

        HttpApi.myBusinessCard(strEntity)
                .k(i8.a_2.b())
                .e(x7.a_2.b())
                .i(new h_2<JSONMe>() {
                    @Override
                    public void onNext(JSONMe jsonMe) {
                        Log.i("onNext", "onNext");
                        // Code "0" is success; any other code shows the server message.
                        if ("0".equals(jsonMe.getCode())) {
                            view.showMeInfo(jsonMe.getData());
                        } else {
                            view.showToast(jsonMe.getMsgBox());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissDialog();
                        Log.i("Throwable", e.toString());
                    }
                });
    }
}
