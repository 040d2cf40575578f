/*
 * Keeps no state: the constructor ignores its view and onFinished does nothing.
 */
package app.presenter;

import nurse.home.ReferralCallbackView;

public class SimpleCallback {

    public SimpleCallback(ReferralCallbackView view) {
    }

    public void onFinished() {

    }
}
