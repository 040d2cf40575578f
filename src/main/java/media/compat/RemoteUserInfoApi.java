package media.compat;

/**
 * What a remote user's identity is made of on each platform level; two are equal when they name
 * the same package, pid and uid.
 */
public interface RemoteUserInfoApi {
}
