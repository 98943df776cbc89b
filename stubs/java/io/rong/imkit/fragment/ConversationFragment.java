/*
 * Stands in for the RongCloud IM SDK (io.rong.*), which can't be had here: the conversation screen's
 * message list, input bar and "+" plugin board, as a support Fragment that a layout holds with
 * <fragment android:name="io.rong.imkit.fragment.ConversationFragment" .../>. The conversation comes
 * from the hosting activity's data, rong://<package>/conversation/<type>?targetId=... Views are built
 * in code. For tests: the list is tagged "rc_message_list" and each row "rc_message", with the text
 * (or the image's remote URI) as its content description; in a row, "rc_portrait" and "rc_name"; the
 * input "rc_input", the send button "rc_send", the board's toggle "rc_plugin_board" and its buttons
 * "rc_plugin".
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.Relay;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * Builds the conversation screen in code: a scrolling list of every message, rebuilt whole on each
 * reload, plus a bar with the "+" toggle, a text box and a send button, and a board with one
 * button per plugin from the registered extension modules. The SDK's fragment instead inflates its
 * own layouts and its input area offers more than this stub's text box, such as emoji and voice
 * input. Here a failed history load is ignored and the list simply stays as it was.
 */
public class ConversationFragment extends Fragment {
    /** Request codes of the board's plugins: this plus the plugin's place. */
    private static final int REQUEST_PLUGIN = 0x100;

    private Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private UserInfo partner;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private ScrollView scroll;
    private LinearLayout rows;
    private EditText input;
    private final Runnable reload = this::load;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Uri data = getActivity().getIntent().getData();
        if (data != null) {
            type = Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.US));
            targetId = data.getQueryParameter("targetId");
        }
        // The provider answers for the partner now; later screens may replace or clear it.
        partner = Relay.get().userInfo(targetId);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));

        scroll = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setTag("rc_message_list");
        scroll.addView(rows);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout board = new LinearLayout(context);
        board.setVisibility(View.GONE);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            plugins.addAll(module.getPluginModules(type));
        }
        for (int i = 0; i < plugins.size(); i++) {
            IPluginModule plugin = plugins.get(i);
            int requestCode = REQUEST_PLUGIN + i;
            Button button = new Button(context);
            button.setText(plugin.obtainTitle(context));
            button.setTag("rc_plugin");
            button.setOnClickListener(v -> {
                board.setVisibility(View.GONE);
                plugin.onClick(this, requestCode);
            });
            board.addView(button);
        }

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        Button more = new Button(context);
        more.setText("+");
        more.setTag("rc_plugin_board");
        more.setOnClickListener(v -> board.setVisibility(board.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        bar.addView(more, new LinearLayout.LayoutParams(dp(48), ViewGroup.LayoutParams.WRAP_CONTENT));
        input = new EditText(context);
        input.setHint("Message");
        input.setTag("rc_input");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("Send");
        send.setTag("rc_send");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (!TextUtils.isEmpty(text.trim())) {
                input.setText("");
                sendMessage(TextMessage.obtain(text));
            }
        });
        bar.addView(send);
        root.addView(bar);
        root.addView(board);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (targetId != null) {
            Relay.get().open(type, targetId, reload);
            load();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Relay.get().close(reload);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int place = requestCode - REQUEST_PLUGIN;
        if (place >= 0 && place < plugins.size()) {
            plugins.get(place).onActivityResult(this, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Sends a message from the owner in this conversation (through the OnSendMessageListener). */
    public void sendMessage(MessageContent content) {
        if (targetId != null) {
            Relay.get().send(new Message(type, targetId, Relay.get().userId(), content, System.currentTimeMillis()));
        }
    }

    private void load() {
        Relay.get().history(type, targetId, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (isAdded() && getView() != null) {
                    show(messages);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private void show(List<Message> messages) {
        rows.removeAllViews();
        for (Message message : messages) {
            rows.addView(row(message));
        }
        scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
    }

    private View row(Message message) {
        Context context = rows.getContext();
        boolean mine = message.getSenderUserId().equals(Relay.get().userId());
        UserInfo who = mine ? Relay.get().currentUserInfo() : partner;

        LinearLayout row = new LinearLayout(context);
        row.setTag("rc_message");
        row.setGravity(mine ? Gravity.END : Gravity.START);
        row.setPadding(dp(8), dp(6), dp(8), dp(6));

        // Glide keeps its own tag on the image, so the tag and the tap are on a frame around it.
        FrameLayout portrait = new FrameLayout(context);
        portrait.setTag("rc_portrait");
        portrait.setContentDescription(who.getName());
        portrait.setBackgroundColor(Color.rgb(0xB0, 0xBE, 0xC5));
        portrait.setOnClickListener(v -> Relay.get().portraitClicked(getActivity(), type, who, targetId));
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        portrait.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (who.getPortraitUri() != null) {
            Glide.with(this).load(who.getPortraitUri()).into(picture);
        }

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(mine ? Gravity.END : Gravity.START);
        column.setPadding(dp(8), 0, dp(8), 0);
        TextView name = new TextView(context);
        name.setTag("rc_name");
        name.setText(who.getName());
        name.setTextColor(Color.DKGRAY);
        column.addView(name);
        MessageContent content = message.getContent();
        if (content instanceof ImageMessage) {
            Uri remote = ((ImageMessage) content).getRemoteUri();
            ImageView image = new ImageView(context);
            image.setBackgroundColor(Color.rgb(0x90, 0xA4, 0xAE));
            image.setAdjustViewBounds(true);
            image.setMaxWidth(dp(160));
            image.setMaxHeight(dp(160));
            if (remote != null) {
                Glide.with(this).load(remote).into(image);
            }
            row.setContentDescription(String.valueOf(remote));
            column.addView(image, new LinearLayout.LayoutParams(dp(120), dp(120)));
        } else {
            String text = content instanceof TextMessage ? ((TextMessage) content).getContent() : "";
            TextView bubble = new TextView(context);
            bubble.setText(text);
            bubble.setTextColor(Color.BLACK);
            bubble.setBackgroundColor(mine ? Color.rgb(0xC8, 0xE6, 0xC9) : Color.WHITE);
            bubble.setPadding(dp(10), dp(6), dp(10), dp(6));
            row.setContentDescription(text);
            column.addView(bubble);
        }

        LinearLayout.LayoutParams portraitSize = new LinearLayout.LayoutParams(dp(40), dp(40));
        if (mine) {
            row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(portrait, portraitSize);
        } else {
            row.addView(portrait, portraitSize);
            row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
