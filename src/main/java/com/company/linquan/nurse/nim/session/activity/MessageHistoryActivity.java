/*
 * Started with an account and a session type, onCreate stores both, sets the header title from
 * titleRes, shows the account and a team or one-to-one label, then calls load. load asks
 * MsgService for up to LIMIT messages of that session and hands the reply to the callback from
 * showing, which rebuilds the message_list rows and toggles the empty label. titleRes, load and
 * showing are the hooks SearchMessageActivity overrides or reuses: it swaps the title and the
 * query but keeps this rendering.
 */
package com.company.linquan.nurse.nim.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Message history of one chat session (from the chat's "more" popup and the consult records):
 * shows which session it is for and its messages, oldest first.
 */
public class MessageHistoryActivity extends BaseActivity {

    /** How many messages one query reads. */
    static final int LIMIT = 100;

    /**
     * Set from the intent in onCreate before load runs; the subclass builds its own query from
     * both.
     */
    protected String account;
    protected SessionTypeEnum sessionType;

    private static final String EXTRA_DATA_ACCOUNT = "EXTRA_DATA_ACCOUNT";
    private static final String EXTRA_DATA_SESSION_TYPE = "EXTRA_DATA_SESSION_TYPE";

    public static void start(Context context, String account, SessionTypeEnum sessionType) {
        start(context, MessageHistoryActivity.class, account, sessionType);
    }

    /**
     * Shared by the public start methods of this class and its subclass: the class argument picks
     * the screen, while the extra keys stay the same so onCreate reads them either way.
     */
    static void start(Context context, Class<?> screen, String account, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_DATA_ACCOUNT, account);
        // The enum travels as a Serializable extra, which is why onCreate reads it back with
        // getSerializableExtra and a cast.
        intent.putExtra(EXTRA_DATA_SESSION_TYPE, sessionType);
        context.startActivity(intent);
    }

    /** The header's title. */
    protected int titleRes() {
        // Overridden by SearchMessageActivity to give the search screen its own title.
        return R.string.message_history_query;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_message_history);
        View head = findViewById(R.id.head_layout);
        ((TextView) head.findViewById(R.id.head_top_title)).setText(titleRes());
        ImageView back = head.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        account = getIntent().getStringExtra(EXTRA_DATA_ACCOUNT);
        // Any value other than Team, including a missing extra (null), is labelled as a one-to-one
        // chat below.
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_DATA_SESSION_TYPE);
        ((TextView) findViewById(R.id.session_account)).setText(account);
        ((TextView) findViewById(R.id.session_type))
                .setText(sessionType == SessionTypeEnum.Team ? "群聊" : "单聊");
        // Runs last, after account and sessionType are set, because the query and the subclass
        // override both read them.
        load();
    }

    /** Reads the session's messages into the list. */
    protected void load() {
        // An empty message with time 0 serves as the session's anchor; QUERY_OLD with LIMIT caps
        // the reply at 100 messages, and the final true asks for them in ascending order, which
        // the rows keep.
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(MessageBuilder.createEmptyMessage(account, sessionType, 0),
                        QueryDirectionEnum.QUERY_OLD, LIMIT, true)
                .setCallback(showing());
    }

    /** A callback that shows the messages it hears of, or "无记录". */
    protected RequestCallbackWrapper<List<IMMessage>> showing() {
        // Each call gives a fresh callback, so every search in the subclass gets its own, and each
        // reply replaces what the list showed.
        return new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                LinearLayout list = findViewById(R.id.message_list);
                // Cleared first so a later reply, such as a second search, replaces the rows
                // instead of appending to them.
                list.removeAllViews();
                // A null list is treated as empty; the result code and exception are not looked
                // at, so a failure looks the same as no messages.
                for (IMMessage message : messages == null ? new ArrayList<IMMessage>() : messages) {
                    // Inflated against the list for its layout params but not attached, because
                    // addView attaches it below.
                    TextView row = (TextView) getLayoutInflater().inflate(R.layout.nim_list_item_message, list, false);
                    // A null content gets a fixed placeholder instead of the text null that
                    // concatenation would produce.
                    row.setText(message.getFromAccount() + "："
                            + (message.getContent() == null ? "[卡片]" : message.getContent()));
                    list.addView(row);
                }
                // Decided by the rows actually added, so the empty label shows for both an empty
                // and a null reply.
                findViewById(R.id.message_none).setVisibility(list.getChildCount() == 0 ? View.VISIBLE : View.GONE);
            }
        };
    }
}
