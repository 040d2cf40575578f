// Stand-in for the Heytap (OPPO) push SDK (not available here): no push channel, only the members this app calls.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {

    private static boolean initialized;

    /** Starts the push channel; the stand-in only records the call. */
    public static void init(Context context, boolean debugMode) {
        initialized = true;
    }
}
