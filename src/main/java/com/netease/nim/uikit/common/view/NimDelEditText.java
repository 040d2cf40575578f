/*
 * Lays out a row with an EditText that takes the spare width and a "×" TextView that empties it.
 * One TextWatcher drives everything. After each edit it shows the button only for non-empty text,
 * then calls the listener. Button clicks and setText calls therefore reach the listener by the
 * same path as typing.
 */
package com.netease.nim.uikit.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text field with a delete button ("×") at its end that clears it; the button shows only while
 * there is text. Each change of the text is reported to the listener, as onTextIsEmpty when the
 * field becomes empty and onTextChanged otherwise.
 */
public class NimDelEditText extends LinearLayout {

    /** Told about every change of the text. */
    public interface OnEditTextDataChanged {
        void onTextChanged();

        void onTextIsEmpty();
    }

    /**
     * Protected so that subclasses can reach the inner field directly; the wrapper itself exposes
     * only the text and the listener.
     */
    protected final EditText editText;
    private final TextView deleteView;
    private OnEditTextDataChanged listener;

    public NimDelEditText(Context context) {
        this(context, null);
    }

    public NimDelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        super.setGravity(Gravity.CENTER_VERTICAL);

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setBackground(null);
        // A width of 0 with weight 1 gives the field all the width left after the button measures
        // its own content.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        deleteView = new TextView(context);
        deleteView.setText("×");
        deleteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        deleteView.setTextColor(0xff999999);
        deleteView.setPadding(pad, 0, pad, 0);
        deleteView.setContentDescription("清除");
        // Starts hidden because the field starts empty and the watcher has not run yet.
        deleteView.setVisibility(View.GONE);
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the watcher, which hides this button and calls
                // onTextIsEmpty.
                editText.setText("");
            }
        });
        addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean empty = s.length() == 0;
                deleteView.setVisibility(empty ? View.GONE : View.VISIBLE);
                // With no listener set, only the button's visibility is updated.
                if (listener == null) {
                    return;
                }
                if (empty) {
                    listener.onTextIsEmpty();
                } else {
                    listener.onTextChanged();
                }
            }
        });
    }

    /** The text in the field, as typed. */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
        // Puts the cursor after the new text; for example, after setText("abc") it sits at
        // position 3 instead of at the start.
        editText.setSelection(editText.getText().length());
    }

    public void setOnEditTextDataChanged(OnEditTextDataChanged listener) {
        this.listener = listener;
    }
}
