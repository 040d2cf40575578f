/*
 * Login screen contract: BaseView plus notification that the SMS code was sent.
 */
package app.login;

import base.BaseView;

public interface LoginView extends BaseView {
    void onCodeSent();
}
