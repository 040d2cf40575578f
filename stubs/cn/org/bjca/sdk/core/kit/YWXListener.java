// Stand-in for the BJCA signing SDK (not available here): certificate state kept in SharedPreferences, only the members this app calls.
package cn.org.bjca.sdk.core.kit;

/**
 * Receives the JSON answer of an SDK call.
 */
public interface YWXListener {

    void callback(String json);
}
