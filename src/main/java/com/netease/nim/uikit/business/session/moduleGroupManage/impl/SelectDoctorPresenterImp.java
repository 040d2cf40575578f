/*
 * Loads, signs and sends group-management requests, then passes the results back to a single view:
 * patient and doctor pick lists, the member list, adding and kicking members, and creating a team.
 * Each method builds a fastjson object from its arguments and from VisitInfomation values. It
 * sends the object through an HttpApi call that runs on the io scheduler and reports on the
 * Android main thread. A response code of "0" counts as success; any other code shows the server's
 * msgBox. The view field is the only shared state, and every subscriber callback calls into it.
 */
package com.netease.nim.uikit.business.session.moduleGroupManage.impl;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.bean.GroupMemberBean;
import com.netease.nim.uikit.common.bean.JSONGroupDoc;
import com.netease.nim.uikit.common.bean.JSONGroupMember;
import com.netease.nim.uikit.http.HttpApi;
import com.netease.nim.uikit.http.JSONBean;
import com.netease.nim.uikit.http.ToolUtil;
import com.netease.nim.uikit.visitinfo.VisitInfomation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import com.alibaba.fastjson.JSON;

public class SelectDoctorPresenterImp implements WorkInterface.SelectDoctorPresenterInterface {
    /**
     * Receives every dialog, toast, list reload and navigation call; it is set once in the
     * constructor and never replaced.
     */
    private WorkInterface.SelectDoctorInterface view;

    public SelectDoctorPresenterImp(WorkInterface.SelectDoctorInterface imp) {
        this.view = imp;
    }

    @Override
    public void getPat(final String userId, String searchName, int pageNum) {

        // Only getPat and getMemberList open the dialog first; in each request, onCompleted or
        // onError closes it, since an RxJava 1 stream ends with exactly one of them.
        view.showDialog();
        JSONObject jsonObject = new JSONObject();
        // The userId argument is sent under the groupId key.
        jsonObject.put("groupId", userId);
        jsonObject.put("deptWorkstationId", VisitInfomation.getInstance().getDeptWorkstationId());//科室
        jsonObject.put("memberName", searchName);//成员姓名
        // The page goes as text, so pageNum 2 is sent as "2".
        jsonObject.put("page", "" + pageNum);//当前页
        // The network call runs on an io thread, and observeOn moves every callback to the main
        // thread, where the view methods touch widgets.
        HttpApi.findGroupPatient(HttpApi.packageParam(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONGroupDoc>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted", "onCompleted");
                view.dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                Log.i("Throwable", e.toString());
                view.dismissDialog();
            }

            @Override
            public void onNext(JSONGroupDoc onlineBean) {
                Log.i("onNext", "onNext");
                // On success the view gets the managed array and the table, tagged "pat" so it
                // knows which list they fill.
                if ("0".equals(onlineBean.getCode())) {
                    view.reloadList(onlineBean.getData().getManageArray(), onlineBean.getData().getTable(), "pat");
                } else {
                    view.showToast(onlineBean.getMsgBox());
                    // On a failing code the view is still reloaded, with two empty lists, after
                    // the toast.
                    view.reloadList(new ArrayList<>(), new ArrayList<>(), "pat");
                }
            }
        });
    }

    @Override
    public void addMember(String groupId, ArrayList<GroupMemberBean> memberArray) {
        JSONArray jsonArr = new JSONArray();
        // Each bean is added as an object; fastjson turns its getters into JSON fields when the
        // body is written to text.
        for (GroupMemberBean bean : memberArray) {
            jsonArr.add(bean);
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupId", groupId);
        jsonObject.put("ownerId", VisitInfomation.getInstance().getAccountID());
        jsonObject.put("memberList", jsonArr);

        // The sign covers a copy of groupId, ownerId and memberList taken before sign is put, so
        // sign is never part of its own input.
        Map<String, Object> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        jsonObject.put("sign", ToolUtil.getSign(params));

        // Unlike getPat, this body is built by hand from the signed object's JSON text instead of
        // going through packageParam.
        String json = jsonObject.toString();
        HttpApi.addGroupEntry(RequestBody.create(MediaType.parse("application/json"), json)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONBean>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted", "onCompleted");
                view.dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                Log.i("Throwable", e.toString());
                view.dismissDialog();
            }

            @Override
            public void onNext(JSONBean onlineBean) {
                Log.i("onNext", "onNext");
                if ("0".equals(onlineBean.getCode())) {
                    view.showToast(onlineBean.getMsgBox());
                    // On success the server message is shown and the view closes the screen; on
                    // failure the screen stays open.
                    view.finishActivity();
                } else {
                    view.showToast(onlineBean.getMsgBox());
                }
            }
        });
    }

    @Override
    public void deleteMember(String groupId, List<String> idArr) {

        JSONArray jsonArr = new JSONArray();
        for (String bean : idArr) {
            jsonArr.add(bean);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("ownerId", VisitInfomation.getInstance().getAccountID());
        params.put("ids", jsonArr);

        // getSign runs before put stores its result, so the sign covers only groupId, ownerId
        // and ids.
        params.put("sign", ToolUtil.getSign(params));

        // Serialising the map and parsing it back gives a fastjson value whose toString is the
        // JSON request body.
        Object json = JSON.parse(JSON.toJSONString(params));

        HttpApi.kickGroup(RequestBody.create(MediaType.parse("application/json"), json.toString()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONBean>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted", "onCompleted");
                view.dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                Log.i("Throwable", e.toString());
                view.dismissDialog();
            }

            @Override
            public void onNext(JSONBean onlineBean) {
                Log.i("onNext", "onNext");
                if ("0".equals(onlineBean.getCode())) {
                    view.showToast(onlineBean.getMsgBox());
                    view.finishActivity();
                } else {
                    view.showToast(onlineBean.getMsgBox());
                }
            }
        });
    }

    @Override
    public void createTeam(String name, String intro, ArrayList<GroupMemberBean> memberList) {

        JSONArray jsonArr = new JSONArray();
        for (GroupMemberBean bean : memberList) {
            jsonArr.add(bean);
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);
        jsonObject.put("intro", intro);
        jsonObject.put("memberList", jsonArr);

        HttpApi.createDocPatGroup(HttpApi.packageParam(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONBean>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted", "onCompleted");
                view.dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                Log.i("Throwable", e.toString());
                view.dismissDialog();
            }

            @Override
            public void onNext(JSONBean onlineBean) {
                Log.i("onNext", "onNext");
                if ("0".equals(onlineBean.getCode())) {
                    // Success shows no toast and hands the tid from the response data to the view
                    // for navigation.
                    view.gotoGroup(onlineBean.getData().getTid());
                } else {
                    view.showToast(onlineBean.getMsgBox());
                }
            }
        });
    }

    @Override
    public void getMemberList(final String groupId, String searchName, String memberType, String pageNum) {

        view.showDialog();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupId", groupId);//群id
        jsonObject.put("memberName", searchName);//成员姓名
        jsonObject.put("memberType", memberType);
        // The page string is passed through unchanged, and pageSize is sent as an empty string.
        jsonObject.put("page", pageNum);//当前页
        jsonObject.put("pageSize", "");

        HttpApi.findGroupMemberList(HttpApi.packageParam(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONGroupMember>() {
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

            @Override
            public void onNext(JSONGroupMember onlineBean) {
                Log.i("onNext", "onNext");
                if ("0".equals(onlineBean.getCode())) {
                    // Members fill the list tagged "member", with null in place of the second
                    // list; a failing code only shows a toast and does not call reloadList.
                    view.reloadList(onlineBean.getData().getTable(), null, "member");
                } else {
                    view.showToast(onlineBean.getMsgBox());
                }
            }
        });
    }

    @Override
    public void getDoctor(String groupId, String memberName, int pageNum) {

        JSONObject jsonObject = new JSONObject();
        // Unlike getPat, this request also carries the current doctor id under id, while groupId
        // comes from the caller.
        jsonObject.put("id", VisitInfomation.getInstance().getDoctorId());
        jsonObject.put("groupId", groupId);
        jsonObject.put("deptWorkstationId", VisitInfomation.getInstance().getDeptWorkstationId());//科室id
        jsonObject.put("memberName", memberName);
        jsonObject.put("page", pageNum + "");//当前页

        HttpApi.findGroupDoctor(HttpApi.packageParam(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONGroupDoc>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted", "onCompleted");
                view.dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                Log.i("Throwable", e.toString());
                view.dismissDialog();
            }

            @Override
            public void onNext(JSONGroupDoc onlineBean) {
                Log.i("onNext", "onNext");
                if ("0".equals(onlineBean.getCode())) {
                    // Handled like getPat, but tagged "doc"; a failing code reloads the view with
                    // two empty lists.
                    view.reloadList(onlineBean.getData().getManageArray(), onlineBean.getData().getTable(), "doc");
                } else {
                    view.showToast(onlineBean.getMsgBox());
                    view.reloadList(new ArrayList<>(), new ArrayList<>(), "doc");
                }
            }
        });
    }

}
