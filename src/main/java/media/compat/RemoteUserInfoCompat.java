/*
 * Picks a remote-user-info implementation once, at construction, from the running SDK level, and
 * delegates equality and hashing to it.
 */
package media.compat;

import android.os.Build;

public final class RemoteUserInfoCompat {

  public RemoteUserInfoApi impl;

  /**
   * Uses the platform-backed implementation on API level 28 and above.
   */
  public RemoteUserInfoCompat(String packageName, int pid, int uid) {
    // API 28 and above get the platform-backed RemoteUserInfoImpl28. Older levels get
    // RemoteUserInfoImplBase, built from the same package name, pid and uid.
    if (Build.VERSION.SDK_INT >= 28) {
      impl = new RemoteUserInfoImpl28(packageName, pid, uid);
    } else {
      impl = new RemoteUserInfoImplBase(packageName, pid, uid);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RemoteUserInfoCompat)) {
      return false;
    }
    RemoteUserInfoCompat that = (RemoteUserInfoCompat) o;
    // Equality is only as wide as impl.equals, so wrappers built on different SDK paths would hold
    // impls of different classes.
    return impl.equals(that.impl);
  }

  @Override
  public int hashCode() {
    return impl.hashCode();
  }
}
