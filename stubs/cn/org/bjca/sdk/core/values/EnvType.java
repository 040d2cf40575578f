// Stand-in for the BJCA signing SDK (not available here): certificate state kept in SharedPreferences, only the members this app calls.
package cn.org.bjca.sdk.core.values;

/** The signing service the SDK talks to. */
public enum EnvType {
    PUBLIC
}
