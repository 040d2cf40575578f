package app.usercenter;

import base.BaseView;

/**
 * View contract that shows a message and ends a loading state.
 */
public interface MessageView extends BaseView {
    void showMessage(String msg);
    void finishLoading();
}
