// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StandInCall;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * Sign-in state of the SDK: which account is signed in. The app signs in through NimUIKit.login,
 * which comes here, and signs out with logout().
 */
public class AuthService {

    /** Answer code of a refused sign-in (empty account or token). */
    private static final int CODE_REFUSED = 302;

    private String account;

    /** A non-empty account and token succeed; otherwise the answer is onFailed(302). */
    public AbortableFuture<LoginInfo> login(final LoginInfo loginInfo) {
        return new StandInCall<>(new StandInCall.Work<LoginInfo>() {
            @Override
            public LoginInfo run() throws Exception {
                if (loginInfo == null || TextUtils.isEmpty(loginInfo.getAccount())
                        || TextUtils.isEmpty(loginInfo.getToken())) {
                    throw new StandInCall.Refused(CODE_REFUSED);
                }
                account = loginInfo.getAccount();
                NIMClient.getService(MsgService.class).signedIn();
                return loginInfo;
            }
        });
    }

    public void logout() {
        account = null;
    }

    /** The stand-in's own: the signed-in account, or null. Messages are sent from it. */
    public String getAccount() {
        return account;
    }
}
