/*
 * Wraps MediaSessionManager.RemoteUserInfo, built from package name, pid and uid, and compares
 * instances by that platform object.
 */
package media.compat;

import android.media.session.MediaSessionManager;

import androidx.core.util.ObjectsCompat;

public final class RemoteUserInfoImpl28 implements RemoteUserInfoApi {

  public final MediaSessionManager.RemoteUserInfo userInfo;

  public RemoteUserInfoImpl28(String packageName, int pid, int uid) {
    userInfo = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RemoteUserInfoImpl28)) {
      return false;
    }

    RemoteUserInfoImpl28 that = (RemoteUserInfoImpl28) o;
    return userInfo.equals(that.userInfo);
  }

  @Override
  public int hashCode() {
    // Hashing the single wrapped object keeps hashCode consistent with equals: equal userInfo
    // values give equal hashes.
    return ObjectsCompat.hash(userInfo);
  }
}
