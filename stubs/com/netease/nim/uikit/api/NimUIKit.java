// Stand-in for the NetEase NIM UIKit (not available here): plain, only the members this app calls.
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.robot.RobotInfoProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the chat UI kit: sign-in, and the customizations, filters, listeners and view
 * holders that the app hands over for its chat screens.
 */
public class NimUIKit {

    private static final String TAG = "NimUIKit";

    private static Context context;

    private static CustomPushContentProvider customPushContentProvider;
    private static SessionCustomization commonP2PSessionCustomization;
    private static SessionCustomization commonTeamSessionCustomization;
    private static RecentCustomization recentCustomization;
    private static MsgForwardFilter msgForwardFilter;
    private static MsgRevokeFilter msgRevokeFilter;
    private static SessionEventListener sessionListener;
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> msgItemViewHolders =
            new HashMap<>();
    private static Class<? extends MsgViewHolderBase> tipMsgViewHolder;

    /** The stand-in SDK has no robot accounts. */
    private static final RobotInfoProvider robotInfoProvider = new RobotInfoProvider() {
        @Override
        public NimRobotInfo getRobotByAccount(String account) {
            return null;
        }
    };

    /** Customizations given for one session when it was opened, by "type/id". */
    private static final Map<String, SessionCustomization> sessionCustomizations = new HashMap<>();

    /**
     * Keeps the application context and the options. Bubble backgrounds left at 0 take the app's
     * nim_message_item_round_bg_text_left / nim_message_item_round_bg_text drawables, when present.
     */
    public static void init(Context ctx, UIKitOptions options) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        if (options == null) {
            options = new UIKitOptions();
        }
        if (options.messageLeftBackground == 0) {
            options.messageLeftBackground = drawableId("nim_message_item_round_bg_text_left");
        }
        if (options.messageRightBackground == 0) {
            options.messageRightBackground = drawableId("nim_message_item_round_bg_text");
        }
        NimUIKitImpl.setOptions(options);
    }

    private static int drawableId(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static Context getContext() {
        return context;
    }

    /** The signed-in account; null before a successful login and after logout. */
    public static String getAccount() {
        return NIMClient.getService(AuthService.class).getAccount();
    }

    /**
     * Signs in through the SDK's AuthService. A non-empty account and token succeed; otherwise the
     * answer is onFailed(302). The answer comes on the main thread, after the caller returns;
     * abort() before then drops it.
     */
    public static AbortableFuture<LoginInfo> login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
        future.setCallback(callback);
        return future;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        commonTeamSessionCustomization = customization;
    }

    public static void setRecentCustomization(RecentCustomization customization) {
        recentCustomization = customization;
    }

    public static void setMsgForwardFilter(MsgForwardFilter filter) {
        msgForwardFilter = filter;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        msgRevokeFilter = filter;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static RobotInfoProvider getRobotInfoProvider() {
        return robotInfoProvider;
    }

    /** The holder that shows messages carrying this kind of attachment; a later call replaces it. */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        msgItemViewHolders.put(attach, viewHolder);
    }

    /** The holder that shows tip messages. */
    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        tipMsgViewHolder = viewHolder;
    }

    public static void startP2PSession(Context context, String account) {
        startP2PSession(context, account, null);
    }

    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        openSession(context, account, SessionTypeEnum.P2P, null);
    }

    public static void startTeamSession(Context context, String tid) {
        startTeamSession(context, tid, null, null);
    }

    public static void startTeamSession(Context context, String tid, SessionCustomization customization,
                                        IMMessage anchor) {
        openSession(context, tid, SessionTypeEnum.Team, customization);
    }

    public static void startChatting(Context context, String id, SessionTypeEnum sessionType,
                                     SessionCustomization customization, IMMessage anchor) {
        openSession(context, id, sessionType, customization);
    }

    public static void startChatting(Context context, String id, SessionTypeEnum sessionType,
                                     SessionCustomization customization, Class<? extends Activity> backToClass,
                                     IMMessage anchor) {
        openSession(context, id, sessionType, customization);
    }

    /**
     * Opens the chat screen of the session (one screen: a session already open comes to the front
     * and shows this one). Without a customization of its own it takes the common one of its type.
     */
    private static void openSession(Context context, String id, SessionTypeEnum sessionType,
                                    SessionCustomization customization) {
        Log.i(TAG, "open session " + sessionType + " " + id);
        sessionCustomizations.put(sessionType + "/" + id, customization);
        Intent intent = new Intent(context, SessionActivity.class);
        intent.putExtra(SessionActivity.EXTRA_ACCOUNT, id);
        intent.putExtra(SessionActivity.EXTRA_TYPE, sessionType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The customization of an open session. */
    public static SessionCustomization getCustomization(String id, SessionTypeEnum sessionType) {
        SessionCustomization own = sessionCustomizations.get(sessionType + "/" + id);
        if (own != null) {
            return own;
        }
        return sessionType == SessionTypeEnum.Team ? commonTeamSessionCustomization : commonP2PSessionCustomization;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    /**
     * The holder registered for a message: tips take the tip holder; an attachment takes the one
     * registered for its class or else for its nearest registered superclass; null otherwise.
     */
    public static Class<? extends MsgViewHolderBase> getViewHolder(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.tip) {
            return tipMsgViewHolder;
        }
        for (Class<?> type = message.getAttachment() == null ? null : message.getAttachment().getClass();
             type != null; type = type.getSuperclass()) {
            if (msgItemViewHolders.containsKey(type)) {
                return msgItemViewHolders.get(type);
            }
        }
        return null;
    }
}
