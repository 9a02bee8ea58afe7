/*
 * Renders the contact-request message with three buttons and sends the user's answer for the order
 * named in the message's JSON extra. Each button parses extra again, builds a parameter map with
 * doStatus and orderNo, and calls orderDoContact. The two accept buttons differ only in the wechat
 * flag, and refuse sends doStatus "-1". After an accept, the server's publics flag chooses between
 * a full-height prompt sheet that leads to OpenLinkActivity and a private chat with the returned
 * imId. Error code 4021 opens a second sheet that collects a WeChat id and sends the request again
 * with it.
 */
package cn.evnomex.yuepai.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.OpenLinkActivity;
import cn.evnomex.yuepai.bean.ContactMessageBean;
import cn.evnomex.yuepai.bean.DiscoverInvitedBean;
import cn.evnomex.yuepai.bean.RongUserInfo;
import cn.evnomex.yuepai.bean.TokenBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.net.RequestFactory;
import cn.evnomex.yuepai.util.ACache;
import cn.evnomex.yuepai.util.PlayUtil;

import com.google.gson.Gson;
import com.luck.picture.lib.tools.ScreenUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义链接消息
 */


@ProviderTag(messageContent = ContactMessage.class)
public class ContactMessageProvider extends IContainerItemProvider.MessageProvider<ContactMessage> {

    public final String TAG = getClass().getSimpleName();
    /**
     * Sheet that asks for a WeChat id after a 4021 error. It is replaced on every such error, and
     * its submit listener dismisses whatever this field holds at tap time.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Prompt sheet shown when publics is not "1". Like the field above, it is replaced each time
     * it is shown, and its buttons dismiss the instance the field holds when tapped.
     */
    BottomSheetDialog bottomOpenDialog;



    @Override
    public void bindView(View view, int i, final ContactMessage messageContent, UIMessage uiMessage) {
        // Holder that newView attached as the view's tag.
        final ViewHolder holder = (ViewHolder) view.getTag();
        // Only the body text depends on extra being present. The buttons get listeners even when
        // extra is empty, and those listeners then return early.
        if (!TextUtils.isEmpty(messageContent.getExtra())) {
            Gson gson = new Gson();
            ContactMessageBean contactMessageBean = gson.fromJson(messageContent.getExtra(), ContactMessageBean.class);
            holder.contentTv.setText(messageContent.getContent());
        }

        // Accept without sharing WeChat: sends doStatus "2" with wechat "0".
        holder.agreesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gson gson = new Gson();
                ContactMessageBean contactMessageBean = gson.fromJson(messageContent.getExtra(), ContactMessageBean.class);
                // An empty or null extra makes Gson return null, so the tap is ignored; malformed
                // JSON would throw instead.
                if (contactMessageBean == null) {
                    return;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("doStatus", "2");
                // orderNo from the parsed extra identifies the order. This same map is reused
                // later by the 4021 input sheet.
                map.put("orderNo", PlayUtil.getNotNull(contactMessageBean.getOrderNo()));
                map.put("wechat", "0");
                // The subscriber gets the tap's context and false as its last argument, and every
                // callback below reports through that same context.
                RequestFactory.getInstance().orderDoContact(map, new ProgressSubscriber<DiscoverInvitedBean>(new OnResponseListener<DiscoverInvitedBean>() {
                    @Override
                    public void onSuccess(DiscoverInvitedBean responseData) {
                        // Any publics other than "1" shows the prompt sheet instead of opening a
                        // chat. For example, "0" leads to the sheet, while "1" leads to the toast
                        // and the chat; a null publics would throw here.
                        if (!responseData.getPublics().equals("1")){
                            bottomOpenDialog = new BottomSheetDialog(view.getContext());
                            View sheetView = LayoutInflater.from(view.getContext()).inflate(R.layout.popwindow_open_layout, null);
                            bottomOpenDialog.setContentView(sheetView);
                            bottomOpenDialog.setCanceledOnTouchOutside(true);
                            // design_bottom_sheet is the support library's container inside the
                            // dialog window; making it transparent lets the inflated layout show
                            // its own background.
                            View parent = bottomOpenDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                            parent.setBackgroundResource(android.R.color.transparent);
                            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                            // A peek height equal to the screen height makes the sheet open fully
                            // expanded rather than part way.
                            behavior.setPeekHeight(ScreenUtils.getScreenHeight(view.getContext()));
                            bottomOpenDialog.show();
                            // hideBtn only closes the sheet; commitBtn starts OpenLinkActivity and
                            // then closes it.
                            sheetView.findViewById(R.id.hideBtn).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomOpenDialog.dismiss();
                                }
                            });
                            sheetView.findViewById(R.id.commitBtn).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    view.getContext().startActivity(new Intent(view.getContext(), OpenLinkActivity.class));
                                    bottomOpenDialog.dismiss();
                                }
                            });
                        }else {

                            Toast.makeText(view.getContext(), "操作成功", Toast.LENGTH_LONG).show();
                            // A chat starts only when imId is non-null and non-empty; otherwise
                            // the success toast is all the user sees.
                            if (responseData.getImId()!=null && !responseData.getImId().equals("")){
                                //会话中的自定义用户信息
                        TokenBean tokenBean =(TokenBean) ACache.get(view.getContext()).getAsObject("rong_token");
                        // Caches the current user's own name and avatar from the stored
                        // rong_token, under the key user_info_key followed by the current user id
                        // (for example user_info_key12 for id 12). A missing token leaves
                        // tokenBean null, and this line then throws.
                        PlayUtil.getMessageCache().put(String.format("user_info_key%s", RongIM.getInstance().getCurrentUserId()), new RongUserInfo(RongIM.getInstance()
                                .getCurrentUserId(), tokenBean.getNickName(), tokenBean.getAvatar()));

                                // The peer's profile goes into the IM user cache before the chat
                                // opens, so the chat can show the returned nickname and avatar.
                                // Uri.parse throws on a null avatar.
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(responseData.getImId(), responseData.getNickName(), Uri.parse(responseData.getAvatar())));
                                RongIM.getInstance().startPrivateChat(view.getContext(), responseData.getImId(), responseData.getNickName());

                            }


                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Code 4020 and any unknown code only show the server message. Code 4021
                        // instead asks for a WeChat id and keeps the original request map for a
                        // second attempt.
                        switch (code){
                            case 4020:
                                Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
                                break;
                            case 4021:
                                //没有微信号

                                bottomSheetDialog = new BottomSheetDialog(view.getContext());
                                // Same full-height sheet with a transparent container as the
                                // prompt above, but with the WeChat input layout.
                                View sheetView =  LayoutInflater.from(view.getContext()).inflate(R.layout.popwindow_input_wechat, null);
                                bottomSheetDialog.setContentView(sheetView);
                                bottomSheetDialog.setCanceledOnTouchOutside(true);
                                View parent = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                                parent.setBackgroundResource(android.R.color.transparent);
                                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                                behavior.setPeekHeight(ScreenUtils.getScreenHeight(view.getContext()));
                                bottomSheetDialog.show();
                                // The id is read from this field when commitBtn is tapped, not
                                // when the sheet opens.
                                final EditText viewById = (EditText) sheetView.findViewById(R.id.wechatEdit);
                                sheetView.findViewById(R.id.commitBtn).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // As under agreesWcBtn, a valid id is sent with the
                                        // same agreement, and the sheet closes either way.
                                        if(viewById.getText().toString().trim().equals("")||viewById.getText().toString().trim().length()<5){
                                            Toast.makeText(view.getContext(), "请输入正确微信号", Toast.LENGTH_LONG).show();

                                        }else {
                                            //进行提交微信号码
                                            map.put("wechatId", viewById.getText().toString().trim());
                                            // The map here is the one the accept tap built, now
                                            // also carrying wechatId. The second request therefore
                                            // sends doStatus "2", the same orderNo, wechat "0" and
                                            // the id. Its success only shows a toast and opens no
                                            // chat.
                                            RequestFactory.getInstance().orderDoContact(map, new ProgressSubscriber<DiscoverInvitedBean>(new OnResponseListener<DiscoverInvitedBean>() {
                                                @Override
                                                public void onSuccess(DiscoverInvitedBean responseData) {
                                                    Toast.makeText(view.getContext(), "操作成功", Toast.LENGTH_LONG).show();
                                                }

                                                @Override
                                                public void onError(int code, String message) {
                                                    Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            }, view.getContext(), false));
                                        }
                                        bottomSheetDialog.dismiss();
                                    }
                                });
                                break;
                            default:
                                Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
                                break;

                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                }, view.getContext(), false));
            }
        });
        // Accept and share WeChat: same flow as agreesBtn but with wechat "1". The bean is final
        // because the 4021 sheet below reads orderNo from it again.
        holder.agreesWcBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gson gson = new Gson();
                final ContactMessageBean contactMessageBean = gson.fromJson(messageContent.getExtra(), ContactMessageBean.class);
                if (contactMessageBean == null) {
                    return;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("doStatus", "2");
                map.put("orderNo", PlayUtil.getNotNull(contactMessageBean.getOrderNo()));
                map.put("wechat", "1");
                RequestFactory.getInstance().orderDoContact(map, new ProgressSubscriber<DiscoverInvitedBean>(new OnResponseListener<DiscoverInvitedBean>() {
                    @Override
                    public void onSuccess(DiscoverInvitedBean responseData) {
                        // Same publics split as the other accept button: anything other than "1"
                        // shows the prompt sheet.
                        if (!responseData.getPublics().equals("1")){
                            bottomOpenDialog = new BottomSheetDialog(view.getContext());
                            View sheetView = LayoutInflater.from(view.getContext()).inflate(R.layout.popwindow_open_layout, null);
                            bottomOpenDialog.setContentView(sheetView);
                            bottomOpenDialog.setCanceledOnTouchOutside(true);
                            View parent = bottomOpenDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                            parent.setBackgroundResource(android.R.color.transparent);
                            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                            behavior.setPeekHeight(ScreenUtils.getScreenHeight(view.getContext()));
                            bottomOpenDialog.show();
                            sheetView.findViewById(R.id.hideBtn).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomOpenDialog.dismiss();
                                }
                            });
                            sheetView.findViewById(R.id.commitBtn).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    view.getContext().startActivity(new Intent(view.getContext(), OpenLinkActivity.class));
                                    bottomOpenDialog.dismiss();
                                }
                            });
                        }else {

                            Toast.makeText(view.getContext(), "操作成功", Toast.LENGTH_LONG).show();
                            // Same cache update and chat start as above, done only when imId is
                            // non-empty.
                            if (responseData.getImId()!=null && !responseData.getImId().equals("")) {
                                //会话中的自定义用户信息
                                TokenBean tokenBean =(TokenBean) ACache.get(view.getContext()).getAsObject("rong_token");

                                PlayUtil.getMessageCache().put(String.format("user_info_key%s", RongIM.getInstance().getCurrentUserId()), new RongUserInfo(RongIM.getInstance()
                                        .getCurrentUserId(), tokenBean.getNickName(), tokenBean.getAvatar()));

                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(responseData.getImId(), responseData.getNickName(), Uri.parse(responseData.getAvatar())));
                                RongIM.getInstance().startPrivateChat(view.getContext(), responseData.getImId(), responseData.getNickName());

                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        switch (code){
                            case 4020:
                                Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
                                break;
                            // No WeChat id on file: shows the input sheet, whose submit builds a
                            // fresh map below instead of reusing the outer one.
                            case 4021:
                                bottomSheetDialog = new BottomSheetDialog(view.getContext());
                                View sheetView =  LayoutInflater.from(view.getContext()).inflate(R.layout.popwindow_input_wechat, null);
                                bottomSheetDialog.setContentView(sheetView);
                                bottomSheetDialog.setCanceledOnTouchOutside(true);
                                View parent = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                                parent.setBackgroundResource(android.R.color.transparent);
                                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                                behavior.setPeekHeight(ScreenUtils.getScreenHeight(view.getContext()));
                                bottomSheetDialog.show();
                                final EditText viewById = (EditText) sheetView.findViewById(R.id.wechatEdit);
                                sheetView.findViewById(R.id.commitBtn).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same minimum of five characters for the trimmed id as in
                                        // the other input sheet.
                                        if(viewById.getText().toString().trim().equals("")||viewById.getText().toString().trim().length()<5){
                                            Toast.makeText(view.getContext(), "请输入正确微信号", Toast.LENGTH_LONG).show();
                                        }else {
                                            //进行提交微信号码
                                            Map<String, String> maps = new HashMap<String, String>();
                                            // The second request repeats doStatus "2", orderNo and
                                            // wechat "1" and adds wechatId; its success only shows
                                            // a toast.
                                            maps.put("doStatus", "2");
                                            maps.put("orderNo", PlayUtil.getNotNull(contactMessageBean.getOrderNo()));
                                            maps.put("wechat", "1");
                                            maps.put("wechatId", viewById.getText().toString().trim());
                                            RequestFactory.getInstance().orderDoContact(maps, new ProgressSubscriber<DiscoverInvitedBean>(new OnResponseListener<DiscoverInvitedBean>() {
                                                @Override
                                                public void onSuccess(DiscoverInvitedBean responseData) {

                                                    Toast.makeText(view.getContext(), "操作成功", Toast.LENGTH_LONG).show();
                                                }

                                                @Override
                                                public void onError(int code, String message) {
                                                    Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            }, view.getContext(), false));

                                        }
                                        bottomSheetDialog.dismiss();
                                    }
                                });
                                break;
                            default:
                                Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
                                break;

                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                }, view.getContext(), false));
            }

        });
        // Refuse: sends doStatus "-1" with orderNo and no wechat key. Success and failure only
        // show a toast.
        holder.noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gson gson = new Gson();
                ContactMessageBean contactMessageBean = gson.fromJson(messageContent.getExtra(), ContactMessageBean.class);
                if (contactMessageBean == null) {
                    return;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("doStatus", "-1");
                map.put("orderNo", PlayUtil.getNotNull(contactMessageBean.getOrderNo()));
                RequestFactory.getInstance().orderDoContact(map, new ProgressSubscriber<DiscoverInvitedBean>(new OnResponseListener<DiscoverInvitedBean>() {
                    @Override
                    public void onSuccess(DiscoverInvitedBean responseData) {
                        Toast.makeText(view.getContext(), "已拒绝摄影师的闪联", Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onError(int code, String message) {
                        Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel() {

                    }
                }, view.getContext(), false));
            }
        });


    }


    @Override
    public Spannable getContentSummary(ContactMessage confirmMsg) {
        // The summary is the body text, passed through getNotNull before it is wrapped.
        SpannableString spannableString = new SpannableString(PlayUtil.getNotNull(confirmMsg.getContent()));
        return spannableString;
    }


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated without a parent. The holder keeps the body view and the three buttons for
        // bindView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_link_message, null);
        ViewHolder holder = new ViewHolder();
        holder.contentTv = (TextView) view.findViewById(R.id.contentTv);
        holder.agreesBtn = (QMUIRoundButton) view.findViewById(R.id.agreesBtn);
        holder.agreesWcBtn = (QMUIRoundButton) view.findViewById(R.id.agreesWcBtn);
        holder.noBtn = (QMUIRoundButton) view.findViewById(R.id.noBtn);
        view.setTag(holder);

        return view;
    }

    /**
     * Taps on the bubble itself do nothing; every action goes through the three buttons.
     */
    @Override
    public void onItemClick(View view, int i, ContactMessage callRingMessage, UIMessage uiMessage) {

    }

    private static class ViewHolder {
        TextView contentTv;
        QMUIRoundButton agreesBtn;
        QMUIRoundButton agreesWcBtn;
        QMUIRoundButton noBtn;
    }

}
