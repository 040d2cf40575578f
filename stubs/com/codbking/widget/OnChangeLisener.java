// Stand-in for the codbking wheel date picker (com.codbking.widget, not served here): written from this app's
// callers only. The misspelt name is the library's.
package com.codbking.widget;

import java.util.Date;

/** Told the date now shown each time a wheel of the date dialog moves. */
public interface OnChangeLisener {
    void onChanged(Date date);
}
