// Stand-in for the codbking wheel date picker (com.codbking.widget, not served here): written from this app's
// callers only. The misspelt name is the library's.
package com.codbking.widget;

import java.util.Date;

/** Told the picked date when the date dialog's 确定 button is pressed. */
public interface OnSureLisener {
    void onSure(Date date);
}
