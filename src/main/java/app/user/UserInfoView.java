/*
 * Offers a constructor taking a ProfileView and a key/value onUpdate hook.
 */
package app.user;

import app.usercenter.ProfileView;

public class UserInfoView {

    public UserInfoView(ProfileView profileView) {

    }
    public void onUpdate(String key,String value) {
    }

}
