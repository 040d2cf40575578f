package media.compat;

import androidx.core.util.ObjectsCompat;

/**
 * A remote user below API level 28, where the platform has no type for it: its package name,
 * pid and uid.
 */
public final class RemoteUserInfoImplBase implements RemoteUserInfoApi {

  public final String packageName;
  public final int pid;
  public final int uid;

  public RemoteUserInfoImplBase(String packageName, int pid, int uid) {
    this.packageName = packageName;
    this.pid = pid;
    this.uid = uid;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RemoteUserInfoImplBase)) {
      return false;
    }
    RemoteUserInfoImplBase that = (RemoteUserInfoImplBase) o;
    return pid == that.pid && uid == that.uid && ObjectsCompat.equals(packageName, that.packageName);
  }

  @Override
  public int hashCode() {
    return ObjectsCompat.hash(packageName, pid, uid);
  }
}
