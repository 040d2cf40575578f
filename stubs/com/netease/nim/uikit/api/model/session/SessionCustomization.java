// Stand-in for the NetEase NIM UIKit (not available here): plain, only the members this app calls.
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.List;

/**
 * What the app adds to a chat screen: input-panel actions, title-bar buttons and hooks.
 */
public class SessionCustomization implements Serializable {

    /** Extra actions of the input panel's "more" area. */
    public List<BaseAction> actions;

    /** Whether the sticker panel is offered. */
    public boolean withSticker;

    /** Extra buttons of the title bar. */
    public List<OptionsButton> buttons;

    /** A title-bar button: its icon and what a tap does. */
    public abstract static class OptionsButton implements Serializable {

        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }

    /** Called before a message is sent; false keeps it from being sent. */
    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    /** Results of screens started from the chat screen. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** The attachment of a sticker message; null when stickers of this kind are not sent. */
    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }
}
