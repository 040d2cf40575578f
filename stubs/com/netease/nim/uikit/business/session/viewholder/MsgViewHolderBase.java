// Stand-in for the NetEase NIM UIKit (not available here): plain, only the members this app calls.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Base of the view holders that show one kind of message in the chat list. A subclass names its
 * content layout, looks up its views once (inflateContentView) and fills them per message
 * (bindContentView).
 */
public abstract class MsgViewHolderBase {

    protected final BaseMultiItemFetchLoadAdapter adapter;

    protected Context context;

    /** The item view: a frame holding the content layout. */
    protected View view;

    /** The message currently shown. */
    protected IMMessage message;

    /** Long-press on the content. The stand-in list has no message menu, so it does nothing. */
    protected View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    };

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    /** The chat screen makes the holder's content view, once, and looks up its views. */
    public View createView(Context context, ViewGroup parent) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(getContentResId(), parent, false);
        inflateContentView();
        return view;
    }

    /** The chat screen shows a message in the holder. */
    public void bind(IMMessage message) {
        this.message = message;
        bindContentView();
    }

    /** The chat screen asks whether the avatar shows beside the message bound last. */
    public boolean showsHeadImage() {
        return isShowHeadImage();
    }

    /** The chat screen hands on a tap on the content. */
    public void click() {
        onItemClick();
    }

    /** Layout of the message content. */
    protected abstract int getContentResId();

    /** Looks up the content views, once per holder. */
    protected abstract void inflateContentView();

    /** Fills the content views from {@link #message}. */
    protected abstract void bindContentView();

    /** Whether the sender's avatar is shown beside the content. */
    protected boolean isShowHeadImage() {
        return true;
    }

    /** Tap on the content. */
    protected void onItemClick() {
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }
}
