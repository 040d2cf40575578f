// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StandInCall;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * User profiles, kept in memory per account.
 */
public class UserService {

    private final Map<String, Map<UserInfoFieldEnum, Object>> profiles = new HashMap<>();

    /**
     * Writes the given fields into the signed-in account's profile (other fields keep their
     * values), on the main thread after the caller returns; then the callback hears onSuccess.
     */
    public InvocationFuture<Void> updateUserInfo(final Map<UserInfoFieldEnum, Object> fields) {
        final Map<UserInfoFieldEnum, Object> values = new HashMap<>(fields);
        return new StandInCall<>(new StandInCall.Work<Void>() {
            @Override
            public Void run() {
                String account = NIMClient.getService(AuthService.class).getAccount();
                synchronized (profiles) {
                    Map<UserInfoFieldEnum, Object> profile = profiles.get(account);
                    if (profile == null) {
                        profile = new EnumMap<>(UserInfoFieldEnum.class);
                        profiles.put(account, profile);
                    }
                    profile.putAll(values);
                }
                return null;
            }
        });
    }
}
