/*
 * Callbacks a presenter uses to drive its screen: progress dialog, toasts, closing, and a Context.
 */
package com.netease.nim.uikit.business.session.moduleAddDocAdvice;

import android.content.Context;

public interface BaseViewInterface {

    void showDialog();

    void dismissDialog();

    void finishActivity();

    void showToast(String toast);

    Context getContext();
}
