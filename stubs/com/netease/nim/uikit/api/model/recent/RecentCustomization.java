// Stand-in for the NetEase NIM UIKit (not available here): plain, only the members this app calls.
package com.netease.nim.uikit.api.model.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Customizes how the recent-sessions list shows an entry.
 */
public interface RecentCustomization {

    /** The one-line summary of the entry's latest message. */
    String getDefaultDigest(RecentContact recent);
}
