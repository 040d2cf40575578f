package com.company.linquan.nurse.view;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.nim.uikit.common.view.NimSearchBar;

/**
 * Search box: one text field. Each change of the text is reported to the listener, as
 * onTextIsEmpty when the field is cleared and onTextChanged otherwise: the chat kit's search bar
 * under the app's name.
 */
public class SearchBar extends NimSearchBar {

    /** Told about every change of the search text. */
    public interface OnSearchTextChangedListener extends NimSearchBar.OnEditTextDataChanged {
    }

    public SearchBar(Context context) {
        super(context);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
