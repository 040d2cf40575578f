// Stand-in for the NetEase NIM UIKit (not available here): plain, only the members this app calls.
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * Shows a message whose kind has no view of its own as a fixed line of text.
 */
public class MsgViewHolderUnknown extends MsgViewHolderBase {

    private TextView textView;

    public MsgViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected void inflateContentView() {
        textView = findViewById(android.R.id.text1);
    }

    @Override
    protected void bindContentView() {
        textView.setText("[未知消息]");
    }
}
