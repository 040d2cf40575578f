// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): written from this app's callers only.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Hook for a caller-made picker layout. Only the type is used in this app (a field of
 * app.picker.PickerConfig); nothing calls it.
 */
public interface CustomListener {
    void customLayout(View v);
}
