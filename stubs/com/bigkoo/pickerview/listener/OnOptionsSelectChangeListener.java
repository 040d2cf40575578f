// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): written from this app's callers only.
package com.bigkoo.pickerview.listener;

/**
 * Told each time a column of the picker moves. Only the type is used in this app (a field of
 * app.picker.PickerConfig); nothing calls it.
 */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
