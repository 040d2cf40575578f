package base;

import android.content.Context;

/**
 * The calls every screen's MVP view answers to.
 */
public interface BaseView {
    void showToast(String content);

    void showDialog();

    void dismissDialog();

    void finishActivity();

    Context getContext();
}
