// Stand-in for the NetEase NIM UIKit (not available here): plain, only the members this app calls.
package com.netease.nim.uikit.api.model.robot;

import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

/**
 * Looks up robot accounts.
 */
public interface RobotInfoProvider {

    /** The robot with this account, or null when the account is not a robot. */
    NimRobotInfo getRobotByAccount(String account);
}
