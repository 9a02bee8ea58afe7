// Stand-in for RongCloud IMKit's io.rong.imkit.RongExtension: the chat's input area. A text box with
// 发送 sends a TextMessage to the conversation; the "+" button opens a panel of the plugins that the
// registered extension modules supply (asked again each time it opens), each clickable.
package io.rong.imkit;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class RongExtension extends LinearLayout {
    private final LinearLayout inputBar;
    private final View pluginToggle;
    private final EditText editText;
    private final View sendButton;
    private final LinearLayout pluginPanel;
    private Fragment fragment;
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private int menuVisibility = View.GONE;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(Res.layout(context, "rc_ext_extension_bar"), this, true);
        inputBar = (LinearLayout) findViewById(Res.id(context, "rc_input_bar"));
        pluginToggle = findViewById(Res.id(context, "rc_plugin_toggle"));
        editText = (EditText) findViewById(Res.id(context, "rc_edit_text"));
        sendButton = findViewById(Res.id(context, "rc_send_toggle"));
        pluginPanel = (LinearLayout) findViewById(Res.id(context, "rc_plugin_panel"));
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        pluginToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!collapseExtension()) {
                    showPlugins();
                }
            }
        });
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setConversation(Conversation.ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
    }

    public EditText getInputEditText() {
        return editText;
    }

    /** The stand-in has no public-service menus: this only records the wish. */
    public void setMenuVisibility(int visibility) {
        menuVisibility = visibility;
    }

    /**
     * In this stub only the "+" button's visibility and side follow the style. The real input bar
     * also shows or hides its voice/text switch for styles whose names contain SWITCH.
     */
    public void setInputBarStyle(InputBar.Style style) {
        boolean extension = style.name().contains("EXTENSION");
        pluginToggle.setVisibility(extension ? View.VISIBLE : View.GONE);
        inputBar.removeView(pluginToggle);
        if (style == InputBar.Style.STYLE_EXTENSION_CONTAINER) {
            inputBar.addView(pluginToggle, 0);
        } else {
            inputBar.addView(pluginToggle);
        }
    }

    /** Closes the plugin panel; false when it was not open. */
    public boolean collapseExtension() {
        if (pluginPanel.getVisibility() == View.VISIBLE) {
            pluginPanel.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private void send() {
        String text = editText.getText().toString();
        if (text.trim().isEmpty()) {
            return;
        }
        editText.setText("");
        RongIMClient.getInstance().sendMessage(conversationType, targetId, TextMessage.obtain(text), null, null,
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                        Toast.makeText(getContext(), errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST
                                ? "消息已被对方拒收" : "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showPlugins() {
        pluginPanel.removeAllViews();
        List<IPluginModule> plugins = new ArrayList<>();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> list = module.getPluginModules(conversationType);
            if (list != null) {
                plugins.addAll(list);
            }
        }
        Context context = getContext();
        for (final IPluginModule plugin : plugins) {
            View item = LayoutInflater.from(context).inflate(Res.layout(context, "rc_ext_plugin_item"), pluginPanel, false);
            ((ImageView) item.findViewById(Res.id(context, "rc_ext_plugin_icon"))).setImageDrawable(plugin.obtainDrawable(context));
            ((TextView) item.findViewById(Res.id(context, "rc_ext_plugin_title"))).setText(plugin.obtainTitle(context));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pluginPanel.setVisibility(View.GONE);
                    plugin.onClick(fragment, RongExtension.this);
                }
            });
            pluginPanel.addView(item);
        }
        pluginPanel.setVisibility(View.VISIBLE);
    }
}
