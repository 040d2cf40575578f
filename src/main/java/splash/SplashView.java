package splash;

import base.BaseView;

/**
 * The splash screen, as the update check drives it.
 */
public interface SplashView extends BaseView {
    /** Signs in again with the last login. */
    void retryLogin();
}
