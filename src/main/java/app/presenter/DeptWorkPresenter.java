/*
 * Queries attendance situations, doctor lists and academic-title options for a department
 * workstation view. Each method reads a stored preference through SpUtil with the view's context:
 * the department workstation id for the two list queries, and the workers type for the title
 * query. That value is merged with the caller's arguments into a JSON object and sent through
 * HttpApi on the io scheduler, with results handled on the main thread. No loading dialog is
 * shown. Failures are only logged, and a non-"0" response code shows the server message as a
 * toast.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONDeptWorkSchedualSituation;
import com.company.linquan.nurse.http.JSONDoctor;
import com.company.linquan.nurse.http.JSONSelectData;

import config.PrefKeys;
import nurse.home.DoctorListView;
import nurse.view.SpUtil;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class DeptWorkPresenter {

    /**
     * Supplies both the Context for preference reads and the display targets. It must be non-null
     * before any load method runs, since each method calls getContext() on it straight away.
     */
    private DoctorListView deptWorkView;

    public DeptWorkPresenter(DoctorListView deptWorkView) {
        this.deptWorkView = deptWorkView;
    }

    /**
     * 查询出勤列表
     */
    public void loadDeptWorkSituation(String doctorId, String academicTitle, String startTime, String endTime, int page) {
        JSONObject param = new JSONObject();
        // The workstation id comes from preferences, not from the caller, so the request uses
        // whatever is stored under DEPT_WORKSTATION_ID at the moment of the call.
        param.put("deptWorkstationId", SpUtil.getString(deptWorkView.getContext(), PrefKeys.PREFS_NAME, PrefKeys.DEPT_WORKSTATION_ID));
        param.put("doctorId", doctorId);
        param.put("academicTitle", academicTitle);
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        // The int page is sent as a string, e.g. page 2 becomes "2", and pageSize is sent empty.
        param.put("page", page + "");
        param.put("pageSize", "");

        HttpApi.findDeptWorksDutySituation(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONDeptWorkSchedualSituation>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONDeptWorkSchedualSituation jsonDeptWorkSchedualSituation) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(jsonDeptWorkSchedualSituation.getCode())) {
                            // The table sits one level deeper here, under getData(), and is shown
                            // through showDoctorList.
                            deptWorkView.showDoctorList(jsonDeptWorkSchedualSituation.getData().getTable());
                        } else {
                            deptWorkView.showToast(jsonDeptWorkSchedualSituation.getMsgBox());
                        }
                    }
                });
    }

    /**
     * 查询医生列表
     */
    public void loadDoctorList(String isBind, String myName, String departmentId, String academicTitle, int page) {
        JSONObject param = new JSONObject();
        param.put("deptWorkstationId", SpUtil.getString(deptWorkView.getContext(), PrefKeys.PREFS_NAME, PrefKeys.DEPT_WORKSTATION_ID));
        param.put("isBind", isBind);
        param.put("myName", myName);
        param.put("departmentId", departmentId);
        param.put("academicTitle", academicTitle);
        // Both paging fields are sent as empty strings in this request.
        param.put("page", "");
        param.put("pageSize", "");
        HttpApi.findDeptWorksDoctorList(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONDoctor>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONDoctor jsonDoctor) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(jsonDoctor.getCode())) {
                            // Success passes the whole getData() payload to showOtherDoctors
                            // rather than a table.
                            deptWorkView.showOtherDoctors(jsonDoctor.getData());
                        } else {
                            deptWorkView.showToast(jsonDoctor.getMsgBox());
                        }
                    }
                });
    }

    /**
     * 加载职称列表
     */
    public void loadAcademicTitles() {
        JSONObject param = new JSONObject();
        String workersType = SpUtil.getString(deptWorkView.getContext(), PrefKeys.PREFS_NAME, PrefKeys.WORKERS_TYPE);
        // Only the stored value "2" is forwarded; every other value, including an empty string,
        // sends "1". For example, a stored "3" requests workersType "1". If SpUtil returns null,
        // the String switch throws a NullPointerException before any request is made.
        switch (workersType) {
            case "2":
                param.put("workersType", workersType);
                break;
            default:
                param.put("workersType", "1");
                break;
        }
        HttpApi.getAcademicTitleList(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONSelectData>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONSelectData jsonSelectData) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(jsonSelectData.getCode())) {
                            // The options come from getTable() and go to showSelectData.
                            deptWorkView.showSelectData(jsonSelectData.getTable());
                        } else {
                            deptWorkView.showToast(jsonSelectData.getMsgBox());
                        }
                    }
                });
    }
}
