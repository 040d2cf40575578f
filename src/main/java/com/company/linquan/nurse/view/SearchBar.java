package com.company.linquan.nurse.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Search box: one text field. Each change of the text is reported to the listener, as
 * onTextIsEmpty when the field is cleared and onTextChanged otherwise.
 */
public class SearchBar extends LinearLayout {

    /** Told about every change of the search text. */
    public interface OnSearchTextChangedListener {
        void onTextIsEmpty();

        void onTextChanged();
    }

    private final EditText editText;
    private OnSearchTextChangedListener listener;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        setPadding(pad, pad / 2, pad, pad / 2);

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setHint("搜索");
        editText.setBackground(null);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                if (getRequestKey().isEmpty()) {
                    listener.onTextIsEmpty();
                } else {
                    listener.onTextChanged();
                }
            }
        });
    }

    /** Sets the drawable resource used as the bar's background. */
    public void setLayoutStyle(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /** The text typed in the field, trimmed. */
    public String getRequestKey() {
        return editText.getText().toString().trim();
    }

    public void setOnEditTextDataChanged(OnSearchTextChangedListener listener) {
        this.listener = listener;
    }
}
