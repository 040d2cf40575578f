package com.netease.nim.uikit.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Search box of the chat-side lists: one text field whose keyboard action is "search". Each change
 * of the text is reported to the listener, as onTextIsEmpty when the field is cleared and
 * onTextChanged otherwise.
 */
public class NimSearchBar extends LinearLayout {

    /** Told about every change of the search text. */
    public interface OnEditTextDataChanged {
        void onTextChanged();

        void onTextIsEmpty();
    }

    private final EditText editText;
    private OnEditTextDataChanged listener;

    public NimSearchBar(Context context) {
        this(context, null);
    }

    public NimSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        setPadding(pad, pad / 2, pad, pad / 2);

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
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

    /** The text typed in the field, trimmed. */
    public String getRequestKey() {
        return editText.getText().toString().trim();
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setOnEditTextDataChanged(OnEditTextDataChanged listener) {
        this.listener = listener;
    }

    /** Told of the field's keyboard actions (the search key sends IME_ACTION_SEARCH). */
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }
}
