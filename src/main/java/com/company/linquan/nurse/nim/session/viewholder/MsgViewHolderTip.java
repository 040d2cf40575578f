/*
 * A message view holder whose content is one centred label: inflateContentView looks the label up
 * once, and bindContentView fills it with each bound message's content.
 */
package com.company.linquan.nurse.nim.session.viewholder;

import android.widget.TextView;

import com.company.linquan.nurse.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * Tip (notice) messages: the text centred in the list, without avatar.
 */
public class MsgViewHolderTip extends MsgViewHolderBase {

    private TextView tipTV;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_tip;
    }

    @Override
    public void inflateContentView() {
        tipTV = findViewById(R.id.message_item_tips_label);
    }

    @Override
    public void bindContentView() {
        String content = message.getContent();
        // Null content shows as an empty label, so a reused holder never keeps the previous
        // message's text.
        tipTV.setText(content == null ? "" : content);
    }

    @Override
    public boolean isShowHeadImage() {
        // Hides the avatar so the tip is not drawn as coming from a sender.
        return false;
    }

    /**
     * Left empty so tapping a tip does nothing.
     */
    @Override
    public void onItemClick() {
    }
}
