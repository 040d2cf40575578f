/*
 * Builds each map app's route URI from an address and destination coordinates, then starts a view
 * intent pinned to that app's package from the given activity. The three installed checks share
 * one package-manager lookup, so a caller can offer only the apps that are present.
 */
package navigation;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.company.linquan.nurse.base.MyBaseApplication;

/**
 * Opens driving navigation to an address in one of three map apps, through each app's URI scheme.
 * Coordinates are the strings the order carries (GCJ-02, as the Tencent and Gaode maps use).
 */
public class MapUtil {

    public static final String TENCENT_MAP_PACKAGE = "com.tencent.map";
    public static final String GAODE_MAP_PACKAGE = "com.autonavi.minimap";
    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    public static boolean isTencentMapInstalled() {
        return isInstalled(TENCENT_MAP_PACKAGE);
    }

    public static boolean isGaodeMapInstalled() {
        return isInstalled(GAODE_MAP_PACKAGE);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(BAIDU_MAP_PACKAGE);
    }

    public static void openTencentMap(Activity activity, String address, String latitude, String longitude) {
        // Only the address is percent-encoded; the coordinate strings go in as given, latitude
        // first, joined by a comma.
        String uri = "qqmap://map/routeplan?type=drive&to=" + Uri.encode(address)
                + "&tocoord=" + latitude + "," + longitude + "&referer=" + activity.getPackageName();
        open(activity, uri, TENCENT_MAP_PACKAGE);
    }

    public static void openGaodeMap(Activity activity, String address, String latitude, String longitude) {
        String uri = "amapuri://route/plan/?sourceApplication=" + activity.getPackageName()
                + "&dlat=" + latitude + "&dlon=" + longitude + "&dname=" + Uri.encode(address) + "&dev=0&t=0";
        open(activity, uri, GAODE_MAP_PACKAGE);
    }

    public static void openBaiduMap(Activity activity, String address, String latitude, String longitude) {
        // The whole destination is encoded as one value, so latitude "39.9", longitude "116.4" and
        // address "A" become latlng%3A39.9%2C116.4%7Cname%3AA.
        String uri = "baidumap://map/direction?destination=" + Uri.encode("latlng:" + latitude + "," + longitude
                + "|name:" + address) + "&coord_type=gcj02&mode=driving&src=" + activity.getPackageName();
        open(activity, uri, BAIDU_MAP_PACKAGE);
    }

    private static boolean isInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // flags 0 asks for no extra details.
            MyBaseApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void open(Activity activity, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // With the package set, no other app can take the intent; if that app is absent,
        // startActivity throws ActivityNotFoundException.
        intent.setPackage(packageName);
        activity.startActivity(intent);
    }
}
