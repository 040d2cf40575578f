// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): written from this app's callers only.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Told what the user picked when the picker's confirm button is pressed: the position in each
 * column (a one-column picker passes 0 for the other two) and the button that was clicked.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
