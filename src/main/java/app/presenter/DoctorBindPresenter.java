/*
 * Sends the doctor-selection screen's requests: loading doctors, departments and academic titles,
 * and binding or unbinding doctors. Each method builds a fastjson object, wraps it with
 * HttpApi.packageParam, runs the call on the io scheduler and handles the reply on the Android
 * main thread. A reply with code "0" counts as success and its data goes to the view. Any other
 * code, including a null one, shows the server's message as a toast. Errors are only logged, so
 * the view gets no callback when a request fails.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONBean;
import com.company.linquan.nurse.http.JSONDoctor;
import com.company.linquan.nurse.http.JSONDoctorBind;
import com.company.linquan.nurse.http.JSONSelectData;

import config.PrefKeys;
import nurse.home.DoctorSelectView;
import nurse.view.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class DoctorBindPresenter {
    /**
     * Every method reads stored settings through view.getContext() and reports to this view, so it
     * must be non-null.
     */
    public DoctorSelectView view;

    public DoctorBindPresenter(DoctorSelectView view) {
        this.view = view;
    }
    /**
     * 获取科室医生列表
     */
    public void loadDoctors(String isSelection, String docName, String deptId,
                            String titleId, int pageNo) {
        // Filters the workstation's doctor list by bind state, name, department and title, one
        // page at a time. pageNo is sent as text, so page 3 goes out as "3".
        JSONObject jsonObject = new JSONObject();
        // Reads the workstation id saved in preferences under FILE_NAME, the same value that
        // loadDepartments and bindDoctors send.
        jsonObject.put("deptWorkstationId", SpUtil.getString(view.getContext(),PrefKeys.FILE_NAME,PrefKeys.DEPT_WORKSTATION_ID));
        jsonObject.put("isBind",isSelection);
        jsonObject.put("myName",docName);
        jsonObject.put("departmentId",deptId);
        jsonObject.put("academicTitle",titleId);
        jsonObject.put("page", pageNo+"");
        jsonObject.put("pageSize", "");
        // subscribeOn moves the request off the caller's thread, and observeOn makes the view
        // calls below run on the main thread, as Android views require.
        HttpApi.findDeptWorksDoctorList(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONDoctor>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted","onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Log.i("Throwable",e.toString());
            }

            @Override
            public void onNext(JSONDoctor jsonDoctor) {
                Log.i("onNext","onNext");
                if("0".equals(jsonDoctor.getCode())) {
                    view.showDoctorList(jsonDoctor.getData());
                } else {
                    view.showToast(jsonDoctor.getMsgBox());
                }
            }
        });
    }
    /**
     * 获取科室列表
     */
    public void loadDepartments() {
        // Sends only the stored workstation id; on success the reply's data goes to
        // showAllDoctors.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deptWorkstationId",SpUtil.getString(view.getContext(), PrefKeys.FILE_NAME, PrefKeys.DEPT_WORKSTATION_ID));
        HttpApi.findDeptWorksDeptList(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONDoctorBind>() {
            @Override
            public void onNext(JSONDoctorBind jsonDoctorBind) {
                Log.i("onNext","onNext");
                if("0".equals(jsonDoctorBind.getCode())) {
                    view.showAllDoctors(jsonDoctorBind.getData());
                } else {
                    view.showToast(jsonDoctorBind.getMsgBox());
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
     * 获取医生职称列表
     */
    public void loadAcademicTitles() {
        JSONObject jsonObject = new JSONObject();
        String type = SpUtil.getString(view.getContext(),PrefKeys.FILE_NAME,PrefKeys.WORKERS_TYPE);
        // Any stored worker type other than "2" is sent as "1", so "3" or an empty value both
        // become "1". Switching on a String throws on null, so the stored value must be present.
        switch (type) {
            case "2":
                break;
            default:
                type = "1";
                break;
        }
        jsonObject.put("workersType",type);
        HttpApi.getAcademicTitleList(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONSelectData>() {
            @Override
            public void onNext(JSONSelectData jsonSelectData) {
                Log.i("onNext","onNext");
                if("0".equals(jsonSelectData.getCode())) {
                    // This reply's list comes from getTable(), not from getData() as in the other
                    // calls.
                    view.showSelectData(jsonSelectData.getTable());
                } else {
                    view.showToast(jsonSelectData.getMsgBox());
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
     * 科室 解绑  医生
     */
    public void unbindDoctor(String userNo) {
        // Sends only the doctor id. On success the view shows the server message and then its
        // empty state through showNoData.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("doctorId", userNo);
        HttpApi.unbindDoctor(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted","onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Log.i("Throwable",e.toString());
            }

            @Override
            public void onNext(JSONBean jsonBean) {
                Log.i("onNext","onNext");
                if ("0".equals(jsonBean.getCode())) {
                    view.showToast(jsonBean.getMsgBox());
                    view.showNoData();
                } else {
                    view.showToast(jsonBean.getMsgBox());
                }

            }
        });
    }

    /**
     * 科室绑定医生
     */
    public void bindDoctors(ArrayList<String> mIds) {
        // Copies the selected ids into a JSON array in list order, duplicates included; an empty
        // list sends an empty array.
        JSONArray jsonArray = new JSONArray();
        for (String id : mIds) {
            jsonArray.add(id);
        }
        String deptId = SpUtil.getString(view.getContext(), PrefKeys.FILE_NAME, PrefKeys.DEPT_WORKSTATION_ID);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deptWorkstationId",deptId);
        jsonObject.put("doctorIds",jsonArray);
        Map<String, Object> map = new HashMap<>();
        Iterator<Map.Entry<String, Object>> iterator = jsonObject.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            map.put(entry.getKey(), entry.getValue());
        }
        HttpApi.bindDoctor(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted","onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Log.i("Throwable",e.toString());
            }

            @Override
            public void onNext(JSONBean jsonBean) {
                Log.i("onNext","onNext");
                // Handled the same way as unbindDoctor: on success the message is shown before the
                // view switches to its no-data state.
                if ("0".equals(jsonBean.getCode())) {
                    view.showToast(jsonBean.getMsgBox());
                    view.showNoData();
                } else {
                    view.showToast(jsonBean.getMsgBox());
                }
            }
        });
    }
}
