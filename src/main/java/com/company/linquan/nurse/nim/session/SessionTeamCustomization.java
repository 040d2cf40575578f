package com.company.linquan.nurse.nim.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.company.linquan.nurse.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Team chat customization: a "more" button that opens the history/search/clear popup through the
 * listener, and hand-back of the accounts chosen on a member-selection screen.
 */
public class SessionTeamCustomization extends SessionCustomization {

    /** Request code of a member-selection screen started from a team chat. */
    public static final int REQUEST_CODE_SELECT_ACCOUNTS = 0x10;
    /** Extra holding the selected accounts (ArrayList of String) in that screen's result. */
    public static final String RESULT_DATA = "RESULT_DATA";

    /** Serializable, like the customization that holds it. */
    public interface SessionTeamCustomListener extends Serializable {
        void onSelectedAccountsResult(ArrayList<String> selectedContacts);

        void onSelectedAccountFail();

        void initPopupWindow(Context context, View view, String sessionId,
                             SessionTypeEnum sessionTypeEnum);
    }

    private final SessionTeamCustomListener listener;

    public SessionTeamCustomization(final SessionTeamCustomListener listener) {
        this.listener = listener;
        List<OptionsButton> optionsButtons = new ArrayList<>();
        OptionsButton more = new OptionsButton() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                listener.initPopupWindow(context, view, sessionId, SessionTypeEnum.Team);
            }
        };
        more.iconId = R.mipmap.nim_ic_messge_history;
        optionsButtons.add(more);
        buttons = optionsButtons;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_SELECT_ACCOUNTS) {
            return;
        }
        ArrayList<String> selected = (resultCode == Activity.RESULT_OK && data != null)
                ? data.getStringArrayListExtra(RESULT_DATA) : null;
        if (selected != null && !selected.isEmpty()) {
            listener.onSelectedAccountsResult(selected);
        } else {
            listener.onSelectedAccountFail();
        }
    }
}
