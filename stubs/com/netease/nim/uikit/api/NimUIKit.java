// Stand-in for the NetEase NIM UIKit (not available here): plain, only the members this app calls.
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.robot.RobotInfoProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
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

    /** The session most recently opened (no chat screen is shown yet). */
    private static String lastSessionId;
    private static SessionTypeEnum lastSessionType;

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
        openSession(account, SessionTypeEnum.P2P);
    }

    public static void startTeamSession(Context context, String tid) {
        startTeamSession(context, tid, null, null);
    }

    public static void startTeamSession(Context context, String tid, SessionCustomization customization,
                                        IMMessage anchor) {
        openSession(tid, SessionTypeEnum.Team);
    }

    public static void startChatting(Context context, String id, SessionTypeEnum sessionType,
                                     SessionCustomization customization, IMMessage anchor) {
        openSession(id, sessionType);
    }

    public static void startChatting(Context context, String id, SessionTypeEnum sessionType,
                                     SessionCustomization customization, Class<? extends Activity> backToClass,
                                     IMMessage anchor) {
        openSession(id, sessionType);
    }

    /** The chat screen comes later; for now the call is only recorded. */
    private static void openSession(String id, SessionTypeEnum sessionType) {
        lastSessionId = id;
        lastSessionType = sessionType;
        Log.i(TAG, "open session " + sessionType + " " + id);
    }
}
