// Stand-in for the NetEase NIM UIKit (not available here): its chat screen, plain. It shows what
// the app hands the UIKit and does not copy the UIKit's own screen.
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderUnknown;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.visitinfo.VisitInfomation;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.StandInData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * One session: a title bar with the customization's buttons (each shown by its icon and the
 * icon's name), the session's messages (cards through the view holders the app registered, text
 * as text), the customization's input actions by title, and a text input. Sending goes through
 * the customization's isAllowSendMessage; avatar, ack and content taps go to the app's
 * listeners. Opening a P2P session makes it the current conversation of VisitInfomation (the
 * other side's account and, from its profile, its work type).
 */
public class SessionActivity extends AppCompatActivity implements MessageListPanelHelper.LocalMessageObserver {

    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TYPE = "type";

    private String sessionId;
    private SessionTypeEnum sessionType;
    private SessionCustomization customization;
    private final List<IMMessage> messages = new ArrayList<>();
    private final List<Class<? extends MsgViewHolderBase>> holderTypes = new ArrayList<>();
    private MessageAdapter adapter;
    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageListPanelHelper.getInstance().registerObserver(this, true);
        open();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        open();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reload();
    }

    @Override
    protected void onDestroy() {
        MessageListPanelHelper.getInstance().registerObserver(this, false);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onClearMessages(String account) {
        if (account != null && account.equals(sessionId)) {
            messages.clear();
            adapter.notifyDataSetChanged();
        }
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    private void open() {
        sessionId = getIntent().getStringExtra(EXTRA_ACCOUNT);
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);
        customization = NimUIKit.getCustomization(sessionId, sessionType);
        if (sessionType == SessionTypeEnum.P2P) {
            VisitInfomation.getInstance().setSessionID(sessionId);
            VisitInfomation.getInstance().setWorkType(StandInData.user(sessionId).getString("workType"));
        }
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setId(id("session_title"));
        title.setText(UserInfoHelper.getUserName(sessionId));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (customization != null && customization.buttons != null) {
            for (final SessionCustomization.OptionsButton button : customization.buttons) {
                final TextView icon = new TextView(this);
                icon.setCompoundDrawablesWithIntrinsicBounds(button.iconId, 0, 0, 0);
                icon.setText(getResources().getResourceEntryName(button.iconId));
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        button.onClick(SessionActivity.this, icon, sessionId);
                    }
                });
                bar.addView(icon);
            }
        }
        screen.addView(bar);

        list = new RecyclerView(this);
        list.setId(id("session_messages"));
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter();
        list.setAdapter(adapter);
        screen.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout actions = new LinearLayout(this);
        if (customization != null && customization.actions != null) {
            for (final BaseAction action : customization.actions) {
                action.setActivity(this);
                TextView item = new TextView(this);
                item.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
                item.setText(action.getTitleId());
                item.setPadding(20, 10, 20, 10);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        action.onClick();
                    }
                });
                actions.addView(item);
            }
        }
        HorizontalScrollView actionsBar = new HorizontalScrollView(this);
        actionsBar.addView(actions);
        screen.addView(actionsBar);

        LinearLayout inputBar = new LinearLayout(this);
        final EditText input = new EditText(this);
        input.setId(id("session_input"));
        input.setHint("输入消息");
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setId(id("session_send"));
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
                if (customization != null && !customization.isAllowSendMessage(message)) {
                    return;
                }
                input.setText("");
                NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        reload();
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
            }
        });
        inputBar.addView(send);
        screen.addView(inputBar);
        setContentView(screen);
        reload();
    }

    private void reload() {
        messages.clear();
        // This stub reloads the session's whole history on every resume and after every sent
        // message, while the UIKit's own message list loads a page of recent messages and fetches
        // older ones as the user scrolls up.
        messages.addAll(NIMClient.getService(MsgService.class).queryHistory(sessionId, sessionType));
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            list.scrollToPosition(messages.size() - 1);
        }
    }

    /** One row: avatar, sender, the content (a registered holder's view, or the text) and, for my team messages, the ack. */
    private class Row extends RecyclerView.ViewHolder {

        final ImageView avatar;
        final TextView from;
        final FrameLayout content;
        final TextView ack;
        final MsgViewHolderBase holder;
        final TextView text;

        Row(LinearLayout itemView, MsgViewHolderBase holder) {
            super(itemView);
            this.holder = holder;
            avatar = new ImageView(SessionActivity.this);
            avatar.setId(id("session_avatar"));
            avatar.setImageDrawable(new ColorDrawable(Color.LTGRAY));
            itemView.addView(avatar, new LinearLayout.LayoutParams(60, 60));
            LinearLayout column = new LinearLayout(SessionActivity.this);
            column.setOrientation(LinearLayout.VERTICAL);
            from = new TextView(SessionActivity.this);
            column.addView(from);
            content = new FrameLayout(SessionActivity.this);
            if (holder != null) {
                content.addView(holder.createView(SessionActivity.this, content));
                text = null;
            } else {
                text = new TextView(SessionActivity.this);
                content.addView(text);
            }
            column.addView(content);
            ack = new TextView(SessionActivity.this);
            ack.setId(id("session_ack"));
            ack.setText("已读回执");
            column.addView(ack);
            itemView.addView(column);
        }

        void bind(final IMMessage message) {
            from.setText(UserInfoHelper.getUserName(message.getFromAccount()));
            if (holder != null) {
                holder.bind(message);
            } else {
                text.setText(message.getContent());
            }
            ((LinearLayout) itemView).setGravity(message.getDirect() == MsgDirectionEnum.Out ? Gravity.END : Gravity.START);
            boolean head = holder == null || holder.showsHeadImage();
            avatar.setVisibility(head ? View.VISIBLE : View.GONE);
            from.setVisibility(head ? View.VISIBLE : View.GONE);
            ack.setVisibility(message.getSessionType() == SessionTypeEnum.Team
                    && message.getDirect() == MsgDirectionEnum.Out ? View.VISIBLE : View.GONE);
            final SessionEventListener listener = NimUIKit.getSessionListener();
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAvatarClicked(SessionActivity.this, message);
                    }
                }
            });
            ack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAckMsgClicked(SessionActivity.this, message);
                    }
                }
            });
            // Only a tap on the content reaches the holder in this stub; the holder's long-press
            // listener is never attached, while the UIKit opens its message menu (copy, delete,
            // forward, revoke) on a long-press.
            if (holder != null) {
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.click();
                    }
                });
            }
        }
    }

    private class MessageAdapter extends BaseMultiItemFetchLoadAdapter {

        @Override
        public int getItemViewType(int position) {
            IMMessage message = messages.get(position);
            if (message.getMsgType() == MsgTypeEnum.text) {
                return 0;
            }
            Class<? extends MsgViewHolderBase> type = NimUIKit.getViewHolder(message);
            if (type == null) {
                type = MsgViewHolderUnknown.class;
            }
            if (!holderTypes.contains(type)) {
                holderTypes.add(type);
            }
            return holderTypes.indexOf(type) + 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MsgViewHolderBase holder = null;
            if (viewType > 0) {
                try {
                    holder = holderTypes.get(viewType - 1).getConstructor(BaseMultiItemFetchLoadAdapter.class)
                            .newInstance(this);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Row(row, holder);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((Row) holder).bind(messages.get(position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
