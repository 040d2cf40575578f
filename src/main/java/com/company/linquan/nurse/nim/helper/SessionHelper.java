/*
 * Configures the NIM chat UI kit for the nurse app. init registers the custom attachment parser,
 * the message view holders, the session click listener, the forward and revoke filters and the
 * revoke observer, then installs the P2P, team and recent-contact customizations. The
 * startP2PSession and startTeamSession entry points pick a cached SessionCustomization for the
 * kind of session and hand it to NimUIKit. Every customization, the popup menu and the visit
 * fields used by the diagnose flow are held in static fields, so all sessions share them. The P2P
 * diagnose button chains a visit lookup, a local CA certificate check and a seal check before it
 * opens DiagnoseActivity.
 */
package com.company.linquan.nurse.nim.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import nurse.view.DialogUtil;
import nurse.view.SpUtil;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.YWXListener;

import notification.NotificationHelper;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.MyBaseApplication;
import com.company.linquan.nurse.bean.CAGetSignAutoBean;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONCheckStampImg;
import com.company.linquan.nurse.http.JSONPatient;
import com.company.linquan.nurse.nim.activity.AckMsgInfoActivity;
import com.company.linquan.nurse.nim.activity.DiagnoseActivity;
import com.company.linquan.nurse.nim.activity.MessageInfoActivity;
import com.company.linquan.nurse.nim.activity.UserProfileActivity;
import com.company.linquan.nurse.nim.session.MsgViewHolderAdviceCard;
import com.company.linquan.nurse.nim.session.MsgViewHolderAnnouncementCard;
import com.company.linquan.nurse.nim.session.MsgViewHolderConsumeCard;
import com.company.linquan.nurse.nim.session.MsgViewHolderCustom;
import com.company.linquan.nurse.nim.session.MsgViewHolderDiagnosisCard;
import com.company.linquan.nurse.nim.session.MsgViewHolderFinishCard;
import com.company.linquan.nurse.nim.session.MsgViewHolderHealthEduCard;
import com.company.linquan.nurse.nim.session.MsgViewHolderQuestionnaiireCard;
import com.company.linquan.nurse.nim.session.MsgViewHolderRecipeCard;
import com.company.linquan.nurse.nim.session.MsgViewHolderRefuseCard;
import com.company.linquan.nurse.nim.session.SessionTeamCustomization;
import com.company.linquan.nurse.nim.session.activity.MessageHistoryActivity;
import com.company.linquan.nurse.nim.session.activity.SearchMessageActivity;
import com.company.linquan.nurse.nim.session.viewholder.MsgViewHolderTip;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.DocAdviceAction;
import com.netease.nim.uikit.business.session.actions.HealthEduAction;
import com.netease.nim.uikit.business.session.actions.QuestionnaireAction;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.business.session.viewholder.AdviceCardAttachment;
import com.netease.nim.uikit.business.session.viewholder.AnnouncementCardAttachment;
import com.netease.nim.uikit.business.session.viewholder.ConsumeCardAttachment;
import com.netease.nim.uikit.business.session.viewholder.CustomAttachParser;
import com.netease.nim.uikit.business.session.viewholder.CustomAttachment;
import com.netease.nim.uikit.business.session.viewholder.DiagnosisCardAttachment;
import com.netease.nim.uikit.business.session.viewholder.FinishCardAttachment;
import com.netease.nim.uikit.business.session.viewholder.HealthEduAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderUnknown;
import com.netease.nim.uikit.business.session.viewholder.PatCardAttachment;
import com.netease.nim.uikit.business.session.viewholder.QuestionnaireAttachment;
import com.netease.nim.uikit.business.session.viewholder.RecipeCardAttachment;
import com.netease.nim.uikit.business.session.viewholder.RefuseCardAttachment;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.popupmenu.NIMPopupMenu;
import com.netease.nim.uikit.common.ui.popupmenu.PopupMenuItem;
import com.netease.nim.uikit.impl.cache.TeamDataCache;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nim.uikit.visitinfo.VisitInfomation;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import rx.schedulers.Schedulers;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSON;

import rx.android.schedulers.AndroidSchedulers;

import config.PrefKeys;

import rx.Subscriber;

/**
 * 会话窗口消息列表handler
 */

public class SessionHelper {

    // 开启
    public static final boolean USE_LOCAL_ANTISPAM = true;

    /**
     * Tags of the three popup menu items. getMoreMenuItems stamps these tags onto each
     * PopupMenuItem, and the shared listener switches on the same values, so the three tags must
     * stay distinct.
     */
    private static final int ACTION_HISTORY_QUERY = 0;
    private static final int ACTION_SEARCH_MESSAGE = 1;
    private static final int ACTION_CLEAR_MESSAGE = 2;
    /**
     * Used for a session whose account equals NotificationHelper.getAccount(). It is built lazily
     * once, and init does not reset it.
     */
    private static SessionCustomization myP2pCustomization;
    /**
     * Customization for ordinary P2P sessions. init sets it to null, so the next
     * getP2pCustomization call builds it again and reads ROLE_TYPE at that time.
     */
    private static SessionCustomization p2pCustomization;
    /**
     * Cached team customizations. The first getTeamCustomization call creates both of them. Which
     * one a session gets depends on the team type found in TeamDataCache.
     */
    private static SessionCustomization normalTeamCustomization;
    private static SessionCustomization advancedTeamCustomization;
    /**
     * Used only when the robot info provider returns a robot for the account that startP2PSession
     * opens.
     */
    private static SessionCustomization robotCustomization;

    /**
     * Recent-contact list customization, created on first use and reused afterwards.
     */
    private static RecentCustomization recentCustomization;
    // 下边语为跳转问诊所需的全局变量
    private static String visitID, visitName, inquiryID, subseqVisitCert;
    /**
     * Together with visitID, visitName, inquiryID and subseqVisitCert, this field is written by a
     * successful visit lookup in the diagnose button. The seal-check callback reads them later to
     * build the DiagnoseActivity intent, so the intent carries the values of the most recent
     * lookup that wrote them.
     */
    private static Serializable diagnosisArray;
    private Context context;

    /**
     * The item list handed to popupMenu's constructor. initPopuptWindow refills this same list
     * object in place and then calls notifyData, rather than assigning a new list.
     */
    private static List<PopupMenuItem> menuItemList;
    private static NIMPopupMenu popupMenu;
    /**
     * The context popupMenu was built with. initPopuptWindow compares it by reference to decide
     * whether it must build a new menu.
     */
    private static Context popupContext;

    /**
     * One click handler for every popup menu built here. It reads the context, session id and
     * session type carried by the clicked item, which lets a single listener serve all sessions.
     */
    private static NIMPopupMenu.MenuItemClickListener listener = new NIMPopupMenu.MenuItemClickListener() {

        @Override
        public void onItemClick(final PopupMenuItem item) {
            // The tag is one of the ACTION_ constants set in getMoreMenuItems. Any other tag
            // reaches default and does nothing.
            int tag = item.getTag();
            switch (tag) {
                case ACTION_HISTORY_QUERY:
                    MessageHistoryActivity.start(item.getContext(), item.getSessionId(),
                            item.getSessionTypeEnum());
                    break;
                case ACTION_SEARCH_MESSAGE:
                    SearchMessageActivity.start(item.getContext(), item.getSessionId(),
                            item.getSessionTypeEnum());
                    break;
                case ACTION_CLEAR_MESSAGE:
                    // Clearing asks for confirmation first. Cancel does nothing, and only the OK
                    // action touches stored messages.
                    EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {

                        @Override
                        public void doCancelAction() {
                        }

                        @Override
                        public void doOkAction() {
                            // Deletes the session's stored history through the SDK. It then
                            // notifies MessageListPanelHelper with the same session id, so the UI
                            // side is told about the clear as well as the storage.
                            NIMClient.getService(MsgService.class)
                                    .clearChattingHistory(item.getSessionId(),
                                            item.getSessionTypeEnum());
                            MessageListPanelHelper.getInstance()
                                    .notifyClearMessages(item.getSessionId());
                        }
                    };
                    // Shows an OK/Cancel dialog with no title that asks whether to clear, in the
                    // item's own context.
                    EasyAlertDialogHelper
                            .createOkCancelDiolag(item.getContext(), null, "确定要清空吗？", true, listener)
                            .show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化会话相关的定制与消息处理
     */
    public static void init() {

        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        // 注册各种扩展消息类型的显示ViewHolder
        registerViewHolders();

        // 设置会话中点击事件响应处理
        setSessionListener();

        // 注册消息转发过滤器
        registerMsgForwardFilter();

        // 注册消息撤回过滤器
        registerMsgRevokeFilter();

        // 注册消息撤回监听器
        registerMsgRevokeObserver();

        // 设置聊天界面自定义回调 (built again at each login, for the role of the user who logged in)
        p2pCustomization = null;
        // The team default is requested with a null tid. getTeamCustomization therefore returns
        // the normal team customization here, while creating the advanced one as a side effect.
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());
        NimUIKit.setCommonTeamSessionCustomization(getTeamCustomization(null));
        // 设置最近联系人列表自定义回调
        NimUIKit.setRecentCustomization(getRecentCustomization());
    }


    /**
     * The filter returns false for every message, so no message is excluded from forwarding.
     */
    private static void registerMsgForwardFilter() {
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                return false;
            }
        });
    }

    /**
     * The filter returns false for every message, so no message is excluded from revoking.
     */
    private static void registerMsgRevokeFilter() {
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                return false;
            }
        });
    }

    /**
     * Subscribes a NimMessageRevokeObserver to the SDK's revoke events. The true argument is the
     * register flag of the observe call.
     */
    private static void registerMsgRevokeObserver() {
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(
                                                                           new NimMessageRevokeObserver(), true);
    }

    private static void setSessionListener() {
        SessionEventListener listener = new SessionEventListener() {

            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // 点击用户头像后的自定义响应逻辑
                if (message.getMsgType() == MsgTypeEnum.robot && message.getDirect() == MsgDirectionEnum.In) {
                    // The cast holds because the type was just checked as robot. For an incoming
                    // robot message that the robot itself sent, the click is ignored. Every other
                    // avatar click opens the sender's profile.
                    RobotAttachment attachment = (RobotAttachment) message.getAttachment();
                    if (attachment.isRobotSend()) {
                        return;
                    }
                }

                UserProfileActivity.start(context, message.getFromAccount());
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
                // 长按头像的响应，开发者可开放该功能
            }

            // Opens the read-receipt detail screen for the clicked message.
            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {
                // 点击已读群消息的响应
                AckMsgInfoActivity.start(context, message);
            }
        };

        // The listener is installed once, here, for all sessions.
        NimUIKit.setSessionListener(listener);
    }

    /**
     * 本地反垃圾 true通过 false不通过
     *
     * @param message
     */
    private static boolean checkLocalAntiSpam(IMMessage message) {
        // Asks the SDK to check the text, passing "**" as the replacement string. A null result is
        // treated as operator 0.
        LocalAntiSpamResult result = NIMClient.getService(MsgService.class).checkLocalAntiSpam(
            message.getContent(), "**");
        int op = (result == null) ? 0 : result.getOperator();
        // Outcome by operator. With 0, the message is sent unchanged. With 1, the message text is
        // replaced by the result's content and then sent. With 2, sending is blocked. With 3, the
        // client anti-spam flag is set and the message is sent. Any other value falls through to
        // the final return true. Example: a result with operator 2 makes every isAllowSendMessage
        // below return false.
        switch (op) {
            case 0:
                return true;
            case 1:
                // result is non-null here, because a null result maps to operator 0.
                message.setContent(result.getContent());
                return true;
            case 2:
                return false;
            case 3:
                message.setClientAntiSpam(true);
                return true;
            default:
                break;
        }

        // Reached only for operators other than 0 to 3.
        return true;
    }

    /**
     * ****************************** 启动聊天 **************************************
     */

    public static void startP2PSession(Context context, String account) {
        // Overload that passes a null anchor message.
        startP2PSession(context, account, null);
    }

    /**
     * Overload that passes a null anchor message.
     */
    public static void startTeamSession(Context context, String tid) {
        startTeamSession(context, tid, null);
    }

    /**
     * There are three cases. An account that differs from NotificationHelper.getAccount() and is
     * known to the robot provider opens with the robot customization. Any other differing account
     * opens through NimUIKit.startP2PSession, with no customization passed. The account equal to
     * NotificationHelper.getAccount() opens with getMyP2pCustomization.
     */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        if (!NotificationHelper.getAccount().equals(account)) {
            if (NimUIKit.getRobotInfoProvider().getRobotByAccount(account) != null) {
                NimUIKit.startChatting(context, account, SessionTypeEnum.P2P,
                                getRobotCustomization(), anchor);
            } else {
                NimUIKit.startP2PSession(context, account, anchor);
            }

            return;
        }

        NimUIKit.startChatting(context, account, SessionTypeEnum.P2P, getMyP2pCustomization(),
                anchor);
    }

    /**
     * getTeamCustomization chooses the normal or the advanced customization from the cached team
     * type.
     */
    public static void startTeamSession(Context context, String tid, IMMessage anchor) {
        NimUIKit.startTeamSession(context, tid, getTeamCustomization(tid), anchor);
    }

    /**
     * Makes the same customization choice, but goes through startChatting so that backToClass is
     * passed on to the kit.
     */
    public static void startTeamSession(Context context, String tid,
                                        Class<? extends Activity> backToClass, IMMessage anchor) {
        NimUIKit.startChatting(context, tid, SessionTypeEnum.Team, getTeamCustomization(tid),
                backToClass, anchor);
    }

    /**
     * 自己对自己的会话设置
     *
     * @return 会话窗口定制类
     */
    private static SessionCustomization getMyP2pCustomization() {
        // Lazily built once. Unlike p2pCustomization, init does not null this field.
        if (myP2pCustomization == null) {
            myP2pCustomization = new SessionCustomization() {

                @Override
                public boolean isAllowSendMessage(IMMessage message) {
                    // USE_LOCAL_ANTISPAM is the constant true, so whether a message may be sent is
                    // decided by checkLocalAntiSpam alone.
                    return USE_LOCAL_ANTISPAM ? checkLocalAntiSpam(message) : false;
                }

                @Override
                public void onActivityResult(final Activity activity, int requestCode,
                        int resultCode, Intent data) {
                    // Only request code 4 with RESULT_OK is handled. Every other result returns at
                    // once.
                    if (!(requestCode == 4 && resultCode == Activity.RESULT_OK)) {
                        return;
                    }

                    String reason = data.getStringExtra("RESULT_EXTRA_REASON");
                    if (reason == null) {
                        return;
                    }

                    // When the reason is RESULT_EXTRA_REASON_CREATE and the RESULET_EXTRA_DATA
                    // extra is non-empty, that value is opened as a team session and the current
                    // activity finishes. Any other reason is ignored.
                    if (reason.equals("RESULT_EXTRA_REASON_CREATE")) {
                        String sessionId =
                                data.getStringExtra("RESULET_EXTRA_DATA");
                        if (TextUtils.isEmpty(sessionId)) {
                            return;
                        }
                        startTeamSession(activity, sessionId);
                        activity.finish();
                    }
                }
            };
            // The action list is empty, so this session gets no extra input actions.
            List<BaseAction> actions = new ArrayList<>();

            myP2pCustomization.actions = actions;
            myP2pCustomization.withSticker = true;

            // 定制更多
            List<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
            // The only options button here opens the history, search and clear popup for a P2P
            // session.
            SessionCustomization.OptionsButton custom = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    initPopuptWindow(context, view, sessionId, SessionTypeEnum.P2P);
                }
            };
            custom.iconId = R.mipmap.nim_ic_messge_history;
            buttons.add(custom);
            myP2pCustomization.buttons = buttons;

        }

        return myP2pCustomization;
    }

    /**
     * 定制　点对点会话窗口
     *
     * @return 会话窗口定制类
     */
    private static SessionCustomization getP2pCustomization() {

        // Built on the first call after init clears it. The role-dependent buttons are decided at
        // build time, not on each click.
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization() {

                @Override
                public boolean isAllowSendMessage(IMMessage message) {
                    return USE_LOCAL_ANTISPAM ? checkLocalAntiSpam(message) : false;
                }

                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode,
                        Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }
            };

            // The input actions DocAdviceAction, HealthEduAction and QuestionnaireAction, added in
            // that order.
            List<BaseAction> actions = new ArrayList<>();
            actions.add(new DocAdviceAction());
            actions.add(new HealthEduAction());
            actions.add(new QuestionnaireAction());

            p2pCustomization.actions = actions;
            p2pCustomization.withSticker = true;

            //更多
            List<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
            SessionCustomization.OptionsButton custom = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(final Context context, View view, String sessionId) {

                    // Before any network call, the click passes three gates in order, and each
                    // gate that fails ends with a toast. They are: work type missing ("other
                    // party's info not found"), work type not "99" ("the other party cannot be
                    // diagnosed"), and real-name status not "1" ("verify real name first or wait
                    // for approval").
                    String workTypeMsg = VisitInfomation.getInstance().getWorkType();

                    if (VisitInfomation.getInstance().getWorkType() == null) {
                        ToastHelper.showToastLong(MyBaseApplication.getAppContext(), "未查询到对方信息");
                        return;
                    }

                    // getWorkType is known to be non-null here, because of the check above.
                    if (!VisitInfomation.getInstance().getWorkType().equals("99")) {
                        ToastHelper.showToastLong(MyBaseApplication.getAppContext(), "对方不是患者无法进行诊断");
                        return;
                    }

                    //医院实名认证的提示
                    if (!"1".equals(SpUtil.getString(context, PrefKeys.SP_NAME, PrefKeys.REAL_NAME_STATUS))) {
                        ToastHelper.showToastLong(MyBaseApplication.getAppContext(), "请先实名认证或等待审核通过");
                        return;
                    }

                    //查询对方的信息
                    String patientWyyId = VisitInfomation.getInstance().getSessionID();
                    // The request body holds the doctor id from preferences and the peer's session
                    // id from VisitInfomation, and is passed through HttpApi.packageParam.
                    JSONObject obj = new JSONObject();
                    obj.put("doctorId", SpUtil.getString(context, PrefKeys.SP_NAME, PrefKeys.DOCTOR_ID));
                    obj.put("patientWyyId", patientWyyId);
                    // The request runs on the io scheduler, and results are observed on the
                    // Android main thread. The dialog and Toast calls below need the main thread.
                    HttpApi.getVisitInfo(HttpApi.packageParam(obj)).subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONPatient>() {
                    // Each click subscribes a new Subscriber, so this dialog field belongs to one
                    // click's flow. It is created on the first response with code "0", and the
                    // ending branches below dismiss it.
                    public Dialog myDialog;

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is only logged, and no toast is shown to the user.
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONPatient jsonPatient) {
                        Log.i("onNext", "onNext");
                        // A code other than "0" never shows the dialog. It shows the server's
                        // msgBox text instead.
                        if ("0".equals(jsonPatient.getCode())) {
                            if (null == myDialog) {
                                myDialog = DialogUtil.createLoadingDialog(view.getContext());
                            }
                            myDialog.show();

                            // These static fields carry the visit data into the nested seal-check
                            // callback, which builds the DiagnoseActivity intent from them.
                            visitID = jsonPatient.getData().getInfoJson().getVisitId();
                            visitName = jsonPatient.getData().getInfoJson().getVisitName();
                            inquiryID = jsonPatient.getData().getInfoJson().getInquiryId();
                            subseqVisitCert = jsonPatient.getData().getInquiryJson().getSubseqVisitCert();
                            diagnosisArray = jsonPatient.getData().getInquiryJson().getDiagnosisArray();

                            // BJCASDK reports whether a certificate exists on this device. Without
                            // one, the flow ends with a "download the CA certificate first" toast.
                            boolean ca = BJCASDK.getInstance().existsCert(context);
                            String clientId = SpUtil.getString(context, PrefKeys.SP_NAME, PrefKeys.CLIENT_ID);

                            //CA下载判断
                            if (ca) {
                                //查询用户信息
                                BJCASDK.getInstance().getUserInfo(
                                                                  MyBaseApplication.getAppContext(),
                                                                  SpUtil.getString(
                                                                           context,
                                                                           PrefKeys.SP_NAME,
                                                                           PrefKeys.CLIENT_ID), new YWXListener() {
                                    @Override
                                    public void callback(String json) {
                                        // The user-info JSON must pass three checks in order:
                                        // status "0", deviceFit true, and nowTime before endTime.
                                        // Each failure shows its own toast and dismisses the
                                        // dialog.
                                        try {
                                            CAGetSignAutoBean entity =
                                                    JSON.parseObject(json, CAGetSignAutoBean.class);
                                            if (entity.getStatus().equals("0")) {
                                                //判断证书时间
                                                String endTime = entity.getEndTime();
                                                // Both times are parsed with the pattern yyyy-MM-dd
                                                // HH:mm:ss, and both come from the same user-info
                                                // response. The expiry check therefore compares the
                                                // reported nowTime with endTime, not with the device
                                                // clock. Example: a nowTime one second before
                                                // endTime passes. Equal times fail, because
                                                // Date.before is strict.
                                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                                    "yyyy-MM-dd HH:mm:ss");
                                                Date date = simpleDateFormat.parse(endTime);
                                                String date2String = entity.getNowTime();
                                                Date date2 = simpleDateFormat.parse(date2String);
                                                boolean isDevice = entity.isDeviceFit();
                                                if(isDevice){
                                                    if (date2.before(date)) {

                                                        // A new request body that holds only the doctor id.
                                                        // It is separate from the visit-lookup body of the
                                                        // enclosing click method.
                                                        JSONObject obj = new JSONObject();
                                                        obj.put("doctorId", SpUtil.getString(context, PrefKeys.SP_NAME, PrefKeys.DOCTOR_ID));
                                                        // The seal check also runs on io and is observed on
                                                        // the main thread.
                                                        HttpApi.checkStampImg(HttpApi.packageParam(obj)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONCheckStampImg>() {
                                                            @Override
                                                            public void onCompleted() {
                                                                // onCompleted, onError and onNext each dismiss the
                                                                // dialog, so it closes however the seal check ends.
                                                                if (myDialog!=null){
                                                                    myDialog.dismiss();
                                                                }
                                                               Log.i("onCompleted","onCompleted");
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                if (myDialog!=null){
                                                                    myDialog.dismiss();
                                                                }
                                                                Log.i("Throwable",e.toString());
                                                            }

                                                            @Override
                                                            public void onNext(JSONCheckStampImg jsonCheckStampImgs) {
                                                                if (myDialog!=null){
                                                                    myDialog.dismiss();
                                                                }
                                                                Log.i("onNext","onNext");
                                                                // Code "0" with data "1" opens DiagnoseActivity.
                                                                // Code "0" with any other data asks the user to set
                                                                // up a personal seal. Any other code shows the
                                                                // server's msgBox.
                                                                if ("0".equals(jsonCheckStampImgs.getCode())){
                                                                    if (jsonCheckStampImgs.getData().equals("1")) {
                                                                        Intent intent = new Intent(context, DiagnoseActivity.class);
                                                                        intent.putExtra("visitID", visitID);
                                                                        intent.putExtra("visitName", visitName);
                                                                        intent.putExtra("inquiryID", inquiryID);
                                                                        // diseaseList is attached only when subseqVisitCert
                                                                        // is "2". Otherwise DiagnoseActivity receives only
                                                                        // the visitID, visitName and inquiryID extras.
                                                                        if ("2".equals(subseqVisitCert)){
                                                                            intent.putExtra("diseaseList", diagnosisArray);
                                                                        }
                                                                        context.startActivity(intent);
                                                                    }else {
                                                                        Toast.makeText(MyBaseApplication.getAppContext(), "请先设置个人签章", Toast.LENGTH_LONG).show();
                                                                    }
                                                                }else{
                                                                    Toast.makeText(MyBaseApplication.getAppContext(), jsonCheckStampImgs.getMsgBox(), Toast.LENGTH_LONG).show();
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        // nowTime is not before endTime, so the user is told
                                                        // the local CA certificate has expired.
                                                        Toast.makeText(MyBaseApplication.getAppContext(), "本地CA证书已过期", Toast.LENGTH_LONG).show();
                                                        if (myDialog!=null){
                                                            myDialog.dismiss();
                                                        }
                                                    }
                                                }else{
                                                    // deviceFit is false, so the user is asked to
                                                    // activate the CA certificate locally.
                                                    Toast.makeText(MyBaseApplication.getAppContext(), "请在本地激活CA证书", Toast.LENGTH_LONG).show();
                                                    if (myDialog!=null){
                                                        myDialog.dismiss();
                                                    }
                                                }
                                            } else {
                                                // A status other than "0" shows the same "download
                                                // the CA certificate first" toast as a missing
                                                // certificate.
                                                Toast.makeText(MyBaseApplication.getAppContext(), "请先下载CA证书", Toast.LENGTH_LONG).show();
                                                if (myDialog!=null){
                                                    myDialog.dismiss();
                                                }
                                            }
                                        } catch (JSONException | ParseException e) {
                                            // A JSON or date parse failure only prints the stack
                                            // trace. No toast is shown.
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                // No certificate on the device, so the flow ends here.
                                Toast.makeText(MyBaseApplication.getAppContext(), "请先下载CA证书", Toast.LENGTH_LONG).show();
                                if (myDialog!=null){
                                    myDialog.dismiss();
                                }
                            }
                        } else {
                            // The visit lookup returned a code other than "0", so the server's
                            // message is shown.
                            ToastHelper.showToast(MyBaseApplication.getAppContext(), jsonPatient.getMsgBox());
                        }


                    }
                });
                }
            };
            // Icon of the diagnose button. That button is added to the list only for the roles
            // checked below.
            custom.iconId = R.mipmap.nim_ic_message_diagnose;

            // Opens the same history, search and clear popup as the other P2P customizations.
            SessionCustomization.OptionsButton custom_messge = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    initPopuptWindow(context, view, sessionId, SessionTypeEnum.P2P);
                }
            };
            custom_messge.iconId = R.mipmap.nim_ic_messge_history;

            SessionCustomization.OptionsButton customInfo = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    // Opens MessageInfoActivity for the peer's session id.
                    MessageInfoActivity.startActivity(context, sessionId);
                }
            };
            customInfo.iconId = R.mipmap.nim_ic_message_actionbar_p2p_add;
            // The diagnose button is added only for ROLE_TYPE "0" or "7". The customization is
            // cached in a static and built again by each init, so the role is the one of the user
            // who logged in last.
            if (SpUtil.getString(MyBaseApplication.getAppContext(), PrefKeys.SP_NAME, PrefKeys.ROLE_TYPE).equals("0") || SpUtil.getString(MyBaseApplication.getAppContext(), PrefKeys.SP_NAME, PrefKeys.ROLE_TYPE).equals("7")) {
                buttons.add(custom);
            }
            // The history button is always added, after the diagnose button when that one is
            // present; then the chat-information button.
            buttons.add(custom_messge);
            buttons.add(customInfo);

            p2pCustomization.buttons = buttons;

        }

        return p2pCustomization;
    }

    private static SessionCustomization getRobotCustomization() {
        if (robotCustomization == null) {
            robotCustomization = new SessionCustomization() {
                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    // Returns a null sticker attachment for every category and item in robot
                    // sessions.
                    return null;
                }

                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode,
                        Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }
            };
            // Only the history popup button is added to the list of robot session buttons.
            List<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
            SessionCustomization.OptionsButton custom = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    initPopuptWindow(context, view, sessionId, SessionTypeEnum.P2P);
                }
            };
            custom.iconId = R.mipmap.nim_ic_messge_history;
            SessionCustomization.OptionsButton info = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                }
            };
            info.iconId = R.mipmap.nim_ic_actionbar_robot_info;
            buttons.add(custom);
            robotCustomization.buttons = buttons;
        }
        return robotCustomization;
    }

    /**
     * 定制　普通群会话窗口 高级群会话窗口 同一处理
     */
    private static SessionCustomization getTeamCustomization(String tId) {
        // Both team customizations are created on the first call, whatever tId is, and are then
        // reused. Each one has an empty action list, and its listener sends options-popup requests
        // back to initPopuptWindow.
        if (normalTeamCustomization == null) {
            List<BaseAction> actions = new ArrayList<BaseAction>();

            SessionTeamCustomization.SessionTeamCustomListener listener = new SessionTeamCustomization.SessionTeamCustomListener() {
                @Override
                public void onSelectedAccountsResult(ArrayList<String> selectedContacts) {
                }

                @Override
                public void onSelectedAccountFail() {

                }

                @Override
                public void initPopupWindow(Context context, View view, String sessionId,
                        SessionTypeEnum sessionTypeEnum) {
                    SessionHelper.initPopuptWindow(context, view, sessionId, sessionTypeEnum);
                }
            };

            normalTeamCustomization = new SessionTeamCustomization(listener) {
                @Override
                public boolean isAllowSendMessage(IMMessage message) {
                    // Sending in a normal team depends only on checkLocalAntiSpam.
                    return USE_LOCAL_ANTISPAM ? checkLocalAntiSpam(message) : false;
                }
            };

            normalTeamCustomization.actions = actions;

        }
        if (advancedTeamCustomization == null) {
            List<BaseAction> actions = new ArrayList<>();

            SessionTeamCustomization.SessionTeamCustomListener listener = new SessionTeamCustomization.SessionTeamCustomListener() {
                @Override
                public void onSelectedAccountsResult(ArrayList<String> selectedContacts) {

                }

                @Override
                public void onSelectedAccountFail() {

                }

                @Override
                public void initPopupWindow(Context context, View view, String sessionId,
                        SessionTypeEnum sessionTypeEnum) {
                    SessionHelper.initPopuptWindow(context, view, sessionId, sessionTypeEnum);
                }
            };

            advancedTeamCustomization = new SessionTeamCustomization(listener) {
                @Override
                public boolean isAllowSendMessage(IMMessage message) {
                    // Sending in an advanced team depends only on checkLocalAntiSpam.
                    return USE_LOCAL_ANTISPAM ? checkLocalAntiSpam(message) : false;
                }
            };

            advancedTeamCustomization.actions = actions;

        }

        // An empty or null tId gives the normal customization. Otherwise TeamDataCache decides,
        // and a team that is missing from the cache also falls back to normal. Example: a team
        // cached with type Advanced gets advancedTeamCustomization.
        if (TextUtils.isEmpty(tId)) {
            return normalTeamCustomization;
        } else {
            Team team = TeamDataCache.getInstance().getTeamById(tId);
            if (team != null && team.getType() == TeamTypeEnum.Advanced) {
                return advancedTeamCustomization;
            } else {
                return normalTeamCustomization;
            }

        }

    }

    private static RecentCustomization getRecentCustomization() {
        if (recentCustomization == null) {
            // For every message type, the digest text is the one DefaultRecentCustomization
            // returns.
            recentCustomization = new DefaultRecentCustomization() {
                @Override
                public String getDefaultDigest(RecentContact recent) {
                    switch (recent.getMsgType()) {
                        case avchat:
                            recent.getAttachment();
                            break;
                        default:
                            break;
                    }

                    return super.getDefaultDigest(recent);
                }

            };
        }

        return recentCustomization;
    }

    private static void initPopuptWindow(Context context, View view, String sessionId,
                                         SessionTypeEnum sessionTypeEnum) {
        // One popup menu is shared by all sessions and is built again whenever the calling
        // context changes. Later calls from the same context reuse it and only refresh the item list.
        if (popupMenu == null || popupContext != context) {
            menuItemList = new ArrayList<PopupMenuItem>();
            popupMenu = new NIMPopupMenu(context, menuItemList, listener);
            popupContext = context;
        }
        // The items are rebuilt on every call, so their context, session id and session type
        // always match the button just clicked, even when the menu object is reused.
        menuItemList.clear();
        menuItemList.addAll(getMoreMenuItems(context, sessionId, sessionTypeEnum));
        popupMenu.notifyData();
        // The menu is shown anchored to the view of the clicked button.
        popupMenu.show(view);
    }

    private static List<PopupMenuItem> getMoreMenuItems(Context context, String sessionId,
                                                        SessionTypeEnum sessionTypeEnum) {
        // Always returns three items, in the order history, search, clear. Their labels are read
        // from NotificationHelper.getContext(), while each item keeps the caller's context, which
        // the listener later uses to start activities and show the dialog.
        List<PopupMenuItem> menuItems = new ArrayList<PopupMenuItem>();

        menuItems.add(new PopupMenuItem(context, ACTION_HISTORY_QUERY, sessionId, sessionTypeEnum,
                                        NotificationHelper.getContext().getString(R.string.message_history_query)));
        menuItems.add(new PopupMenuItem(context, ACTION_SEARCH_MESSAGE, sessionId, sessionTypeEnum,
                                        NotificationHelper.getContext().getString(R.string.message_search_title)));
        menuItems.add(new PopupMenuItem(context, ACTION_CLEAR_MESSAGE, sessionId, sessionTypeEnum,
                                        NotificationHelper.getContext().getString(R.string.message_clear)));
        return menuItems;
    }

    /**
     * 注册消息项展示ViewHolder
     */
    private static void registerViewHolders() {
        // The base CustomAttachment class maps to MsgViewHolderUnknown, and each card attachment
        // class below maps to its own holder. The tip-message holder is registered separately
        // through registerTipMsgViewHolder.
        NimUIKit.registerMsgItemViewHolder(CustomAttachment.class, MsgViewHolderUnknown.class);
        //健康教育
        NimUIKit.registerMsgItemViewHolder(HealthEduAttachment.class, MsgViewHolderHealthEduCard.class);
        //问卷、量表
        NimUIKit.registerMsgItemViewHolder(QuestionnaireAttachment.class, MsgViewHolderQuestionnaiireCard.class);
        //患者
        NimUIKit.registerMsgItemViewHolder(PatCardAttachment.class, MsgViewHolderCustom.class);
        //医嘱卡片
        NimUIKit.registerMsgItemViewHolder(AdviceCardAttachment.class, MsgViewHolderAdviceCard.class);
        //处方卡片
        NimUIKit.registerMsgItemViewHolder(RecipeCardAttachment.class, MsgViewHolderRecipeCard.class);
        //公告卡片
        NimUIKit.registerMsgItemViewHolder(AnnouncementCardAttachment.class, MsgViewHolderAnnouncementCard.class);
        //诊断卡片
        NimUIKit.registerMsgItemViewHolder(DiagnosisCardAttachment.class, MsgViewHolderDiagnosisCard.class);
        //拒绝会话卡片
        NimUIKit.registerMsgItemViewHolder(RefuseCardAttachment.class, MsgViewHolderRefuseCard.class);
        //检查检验申请单
        NimUIKit.registerMsgItemViewHolder(ConsumeCardAttachment.class, MsgViewHolderConsumeCard.class);
        //结束问诊卡片
        NimUIKit.registerMsgItemViewHolder(FinishCardAttachment.class, MsgViewHolderFinishCard.class);
        //提示消息
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
        registerRedPacketViewHolder();
    }

    private static void registerRedPacketViewHolder() {

    }
}
