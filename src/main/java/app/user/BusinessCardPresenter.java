/*
 * Fetches the signed-in user's business card for a MeView. The stored user id goes into a JSON
 * body, HttpApi.myBusinessCard runs on an io thread, and the reply is handled on the main thread:
 * code "0" shows the data, and any other code shows the server's msgBox. The loading dialog opened
 * at the start is closed on completion or on error.
 */
package app.user;

import android.util.Log;

import nurse.view.SpUtil;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONMe;

import app.usercenter.MeView;
import okhttp3.RequestBody;

import config.PrefKeys;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class BusinessCardPresenter {

    public MeView view;

    public BusinessCardPresenter(MeView view) {
        this.view = view;
    }

    public void loadBusinessCard() {
        view.showDialog();

        JSONObject requestData = new JSONObject();
        // The id is read from shared preferences under USER_ID through the view's context on every
        // call, not cached.
        requestData.put("id", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.USER_ID));
        RequestBody strEntity = HttpApi.packageParam(requestData);

        HttpApi.myBusinessCard(strEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONMe>() {
                    @Override
                    public void onNext(JSONMe jsonMe) {
                        Log.i("onNext", "onNext");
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
                        // An error ends the stream without onCompleted, so the dialog is dismissed
                        // here as well; the failure is only logged, with no toast.
                        view.dismissDialog();
                        Log.i("Throwable", e.toString());
                    }
                });
    }
}
