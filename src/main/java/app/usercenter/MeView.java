package app.usercenter;

import com.company.linquan.nurse.http.JSONMe;

import base.BaseView;

/**
 * View contract that shows a loaded JSONMe result to the user.
 */
public interface MeView extends BaseView {
    void showMeInfo(JSONMe bean);
}
