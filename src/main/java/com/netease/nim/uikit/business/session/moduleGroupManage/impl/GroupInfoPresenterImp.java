/*
 * Presenter for group-management screens: each method turns a view request into a fastjson body,
 * sends it through HttpApi, and hands the answer back to the view. Every call wraps its body with
 * HttpApi.packageParam, runs the request on RxJava's io scheduler, and delivers the callbacks on
 * the Android main thread. A response code of "0" counts as success. Reads then fill the view
 * through reloadMemberList, reloadInfo or reloadAnnouncement, while writes toast the server
 * message and close or refresh the screen. Any other code shows only the server's msgBox. The
 * current user's ids come from the VisitInfomation singleton, and the only state kept here is the
 * view.
 */
package com.netease.nim.uikit.business.session.moduleGroupManage.impl;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.bean.JSONDocPatGroupInfo;
import com.netease.nim.uikit.common.bean.JSONGroupAnnouncement;
import com.netease.nim.uikit.common.bean.JSONGroupMember;
import com.netease.nim.uikit.http.HttpApi;
import com.netease.nim.uikit.http.JSONBean;
import com.netease.nim.uikit.visitinfo.VisitInfomation;

import java.util.List;

import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupInfoPresenterImp implements WorkInterface.GroupInfoPresenterInterface{

    /**
     * Set once in the constructor; every subscriber below calls into it after its request returns,
     * always on the main thread.
     */
    private WorkInterface.GroupInfoInterface view;

    public GroupInfoPresenterImp(WorkInterface.GroupInfoInterface view) {
        this.view = view;
    }

    @Override
    public void getManagerList(String groupId, String memberName) {
        // Lists the group's managers, filtered by memberName, through findGroupManageList.
        JSONObject params = new JSONObject();
        params.put("groupId", groupId);
        params.put("memberName", memberName);
        // Paging fields go as empty strings rather than numbers, so this call never asks for a
        // particular page.
        params.put("page", "");
        params.put("pageSize", "");
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // brings all callbacks back so the view can touch its widgets. Unlike getMemberList, no
        // dialog is shown before this request, yet both terminal callbacks still call
        // dismissDialog.
        HttpApi.findGroupManageList(HttpApi.packageParam(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONGroupMember>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted", "onCompleted");
                // RxJava delivers one terminal event per subscription, either onCompleted or
                // onError, so dismissDialog runs once however the call ends.
                view.dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                view.dismissDialog();
                // Errors are only logged: the view gets no toast, and the list it already shows
                // stays as it was.
                Log.i("Throwable", e.toString());
            }

            @Override
            public void onNext(JSONGroupMember jsonGroupMember) {
                Log.i("onNext", "onNext");
                // Putting the literal "0" first keeps a null code from throwing; a null or
                // non-zero code takes the toast branch with the server's msgBox.
                if ("0".equals(jsonGroupMember.getCode())) {
                    // The rows sit one level down, in data.table, whereas getGroupInfo reads table
                    // straight off the response.
                    view.reloadMemberList(jsonGroupMember.getData().getTable());
                } else {
                    view.showToast(jsonGroupMember.getMsgBox());
                }
            }
        });
    }

    @Override
    public void getMemberList(String groupId, String memberName, String memberType, String page) {
        // Opened before the request, so the dismissDialog in onCompleted or onError closes it.
        view.showDialog();
        JSONObject params = new JSONObject();
        params.put("groupId", groupId);
        params.put("memberName", memberName);
        params.put("memberType", memberType);
        params.put("page", page);
        params.put("pageSize", "");
        HttpApi.findGroupMemberList(HttpApi.packageParam(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONGroupMember>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted", "onCompleted");
                view.dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                // A failed page load logs and closes the dialog but leaves the current list
                // untouched.
                view.dismissDialog();
                Log.i("Throwable", e.toString());
            }

            @Override
            public void onNext(JSONGroupMember jsonGroupMember) {
                Log.i("onNext", "onNext");
                if ("0".equals(jsonGroupMember.getCode())) {
                    view.reloadMemberList(jsonGroupMember.getData().getTable());
                } else {
                    view.showToast(jsonGroupMember.getMsgBox());
                }
            }
        });
    }

    @Override
    public void getGroupInfo(String groudId) {
        JSONObject params = new JSONObject();
        params.put("groupId", groudId);
        params.put("memberId", VisitInfomation.getInstance().getDoctorId());
        // As with getManagerList, no dialog is opened first, though the callbacks dismiss one.
        HttpApi.findGroupInfo(HttpApi.packageParam(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONDocPatGroupInfo>() {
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
            public void onNext(JSONDocPatGroupInfo jsonGroupInfo) {
                Log.i("onNext", "onNext");
                if ("0".equals(jsonGroupInfo.getCode())) {
                    // On success the response's own table goes to reloadInfo; on failure only the
                    // toast appears.
                    view.reloadInfo(jsonGroupInfo.getTable());
                } else {
                    view.showToast(jsonGroupInfo.getMsgBox());
                }
            }
        });
    }

    @Override
    public void deleteTeam(String groudId) {
        view.showDialog();
        JSONObject params = new JSONObject();
        params.put("groupId", groudId);
        params.put("memberId", VisitInfomation.getInstance().getDoctorId());
        HttpApi.leaveGroup(HttpApi.packageParam(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONBean>() {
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
            public void onNext(JSONBean jsonBean) {
                Log.i("onNext", "onNext");
                // On success the screen closes, like the other write calls: the group is left.
                if ("0".equals(jsonBean.getCode())) {
                    view.showToast(jsonBean.getMsgBox());
                    view.finishActivity();
                } else {
                    view.showToast(jsonBean.getMsgBox());
                }
            }
        });
    }

    @Override
    public void updateMyName(String groupId, String name) {
        view.showDialog();
        JSONObject params = new JSONObject();
        params.put("memberId", VisitInfomation.getInstance().getDoctorId());
        params.put("groupId", groupId);
        params.put("memberName", name);
        HttpApi.updateTeamNick(HttpApi.packageParam(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONBean>() {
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
            public void onNext(JSONBean jsonBean) {
                Log.i("onNext", "onNext");
                // Success toasts and finishes the activity; failure leaves the screen open,
                // showing only the toast.
                if ("0".equals(jsonBean.getCode())) {
                    view.showToast(jsonBean.getMsgBox());
                    view.finishActivity();
                } else {
                    view.showToast(jsonBean.getMsgBox());
                }
            }
        });
    }

    @Override
    public void changeOwner(String groudId, String id, String accout) {
        view.showDialog();
        JSONObject params = new JSONObject();
        params.put("groupId", groudId);
        params.put("ownerId", VisitInfomation.getInstance().getDoctorId());
        params.put("ownerAccount", VisitInfomation.getInstance().getAccountID());
        params.put("memberId", id);
        params.put("memberAccount", accout);
        HttpApi.changeOwner(HttpApi.packageParam(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONBean>() {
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
            public void onNext(JSONBean jsonBean) {
                Log.i("onNext", "onNext");
                // On "0" the toast comes before finishActivity, so the message is shown as the
                // screen closes.
                if ("0".equals(jsonBean.getCode())) {
                    view.showToast(jsonBean.getMsgBox());
                    view.finishActivity();
                } else {
                    view.showToast(jsonBean.getMsgBox());
                }
            }
        });
    }

    @Override
    public void addMember(String groudId, List<String> ids) {
        view.showDialog();
        JSONArray jsonArray = new JSONArray();
        for (String id : ids) {
            jsonArray.add(id);
        }
        JSONObject params = new JSONObject();
        params.put("groupId", groudId);
        // ownerId here is the account id, whereas changeOwner sends the doctor id as ownerId and
        // the account id as ownerAccount.
        params.put("ownerId", VisitInfomation.getInstance().getAccountID());
        params.put("ids", jsonArray);
        HttpApi.addGroupManager(HttpApi.packageParam(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONBean>() {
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
            public void onNext(JSONBean jsonBean) {
                Log.i("onNext", "onNext");
                if ("0".equals(jsonBean.getCode())) {
                    view.showToast(jsonBean.getMsgBox());
                    view.finishActivity();
                } else {
                    view.showToast(jsonBean.getMsgBox());
                }
            }
        });
    }

    @Override
    public void deleteMember(String groudId, List<String> ids) {
        view.showDialog();
        JSONArray jsonArray = new JSONArray();
        for (String id : ids) {
            jsonArray.add(id);
        }
        JSONObject params = new JSONObject();
        params.put("groupId", groudId);
        // Same account-id source for ownerId as in addMember, so the two calls identify the owner
        // the same way.
        params.put("ownerId", VisitInfomation.getInstance().getAccountID());
        params.put("ids", jsonArray);
        HttpApi.removeGroupManager(HttpApi.packageParam(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONBean>() {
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
            public void onNext(JSONBean jsonBean) {
                Log.i("onNext", "onNext");
                if ("0".equals(jsonBean.getCode())) {
                    view.showToast(jsonBean.getMsgBox());
                    view.finishActivity();
                } else {
                    view.showToast(jsonBean.getMsgBox());
                }
            }
        });
    }

    @Override
    public void getAnnouncementInfo(String groudId) {
        view.showDialog();
        JSONObject params = new JSONObject();
        params.put("groupId", groudId);
        HttpApi.findGroupAnnouncement(HttpApi.packageParam(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONGroupAnnouncement>() {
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
            public void onNext(JSONGroupAnnouncement jsonGroupInfo) {
                Log.i("onNext", "onNext");
                if ("0".equals(jsonGroupInfo.getCode())) {
                    view.reloadAnnouncement(jsonGroupInfo.getTable());
                } else {
                    view.showToast(jsonGroupInfo.getMsgBox());
                }
            }
        });
    }

    @Override
    public void updateAnnouncement(String groudId, String content) {
        view.showDialog();
        JSONObject params = new JSONObject();
        params.put("groupId", groudId);
        params.put("announcement", content);
        params.put("memberId", VisitInfomation.getInstance().getDoctorId());
        HttpApi.updateGroupAnnouncement(HttpApi.packageParam(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONBean>() {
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
            public void onNext(JSONBean jsonBean) {
                Log.i("onNext", "onNext");
                if ("0".equals(jsonBean.getCode())) {
                    view.showToast(jsonBean.getMsgBox());
                    view.finishActivity();
                } else {
                    view.showToast(jsonBean.getMsgBox());
                }
            }
        });
    }

    @Override
    public void updateMemberName(String id, String groudId, String name) {
        view.showDialog();
        JSONObject params = new JSONObject();
        params.put("memberId", id);
        params.put("groupId", groudId);
        params.put("memberName", name);
        HttpApi.updateTeamNick(HttpApi.packageParam(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONBean>() {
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
            public void onNext(JSONBean jsonBean) {
                Log.i("onNext", "onNext");
                if ("0".equals(jsonBean.getCode())) {
                    view.showToast(jsonBean.getMsgBox());
                    // Unlike the other writes, this keeps the screen open and asks the view to
                    // refresh, passing null to reloadInfo rather than a fresh table.
                    view.reloadInfo(null);
                } else {
                    view.showToast(jsonBean.getMsgBox());
                }
            }
        });
    }

    @Override
    public void updateTeamName(String groudId, String name) {
        view.showDialog();
        JSONObject params = new JSONObject();
        params.put("groupId", groudId);
        params.put("name", name);
        // The current user's doctor id goes as memberId, as in the other group-level writes.
        params.put("memberId", VisitInfomation.getInstance().getDoctorId());
        HttpApi.updateGroupName(HttpApi.packageParam(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONBean>() {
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
            public void onNext(JSONBean jsonBean) {
                Log.i("onNext", "onNext");
                if ("0".equals(jsonBean.getCode())) {
                    view.showToast(jsonBean.getMsgBox());
                    view.finishActivity();
                } else {
                    view.showToast(jsonBean.getMsgBox());
                }
            }
        });
    }

    @Override
    public void getMemberList(String groupId, String memberName, String memberType, String memberRole, String page) {
        view.showDialog();
        JSONObject params = new JSONObject();
        params.put("groupId", groupId);
        params.put("memberName", memberName);
        params.put("memberType", memberType);
        params.put("memberRole", memberRole);
        params.put("page", page);
        params.put("pageSize", "");
        HttpApi.findGroupMemberList(HttpApi.packageParam(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONGroupMember>() {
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
            public void onNext(JSONGroupMember jsonGroupMember) {
                Log.i("onNext", "onNext");
                if ("0".equals(jsonGroupMember.getCode())) {
                    // Each successful page reaches the view through reloadMemberList, the same
                    // sink as the manager list and the other overload.
                    view.reloadMemberList(jsonGroupMember.getData().getTable());
                } else {
                    view.showToast(jsonGroupMember.getMsgBox());
                }
            }
        });
    }
}
