/*
 * Requests one list of picker options through HttpApi, runs the call on an io thread and delivers
 * the result on the main thread, then hands the table or an error message to the view. Hospitals
 * need no parameters; departments are filtered by hospitalId.
 */
package nurse.person;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONSelectData;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the options of the hospital and department pickers into a SelectDataView. A response
 * code of "0" means success; any other code shows the server's message as a toast.
 */
public class SelectDataPresenter {
    public SelectDataView view;

    public SelectDataPresenter(SelectDataView view) {
        this.view = view;
    }

    public void loadHospitals() {
        // An empty parameter object still goes through packageParam, so this request is wrapped
        // the same way as the department one.
        load(HttpApi.getHospitalList(HttpApi.packageParam(new JSONObject())));
    }

    /** The departments of the hospital hosId. */
    public void loadDepartments(String hosId) {
        JSONObject param = new JSONObject();
        param.put("hospitalId", hosId);
        load(HttpApi.getDepartmentList(HttpApi.packageParam(param)));
    }

    private void load(Observable<JSONSelectData> call) {
        // The progress dialog shown here is closed only by onCompleted or onError.
        view.showDialog();
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONSelectData>() {
                    @Override
                    public void onNext(JSONSelectData data) {
                        if ("0".equals(data.getCode())) {
                            view.showSelectData(data.getTable());
                        } else {
                            view.showToast(data.getMsgBox());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissDialog();
                        Log.i("Throwable", e.toString());
                        // Failures of the call itself end here with a fixed message; a server that
                        // answers with a code other than "0" is handled in onNext instead.
                        view.showToast("加载失败，请检查网络");
                    }
                });
    }
}
