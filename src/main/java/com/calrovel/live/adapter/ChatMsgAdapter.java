/*
 * Binds chat lines into recycler rows, choosing for each line between an announcement text, a
 * visitor-entry tip with a login icon, or a rich message line. convert parses the line's JSON msg
 * into MsgModel, stores the sender id and medal URL in fields, then picks a layout by userAction.
 * Rich lines go through renderMessage, which builds an HTML string of placeholder images and
 * coloured name and message text. That string is parsed with a Glide-backed image getter, and
 * applyImageSpans then swaps each image span for a centred one, using a bitmap rendered from an
 * inflated level view for the level placeholder. renderMessage reads medalImageUrl from a field,
 * so it must run after convert has set that field for the same line.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.funaction.AdapterCallBack;
import com.calrovel.live.model.ChatLineModel;
import com.calrovel.live.model.MsgModel;
import com.calrovel.live.utils.CenterAlignImageSpan;
import com.calrovel.live.utils.CustomImageSpan;
import com.calrovel.live.utils.GlideImageGeter;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.view.RichText;
import com.galmeto.base.helper.UserInfoManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgAdapter extends CommonAdapter<ChatLineModel> {

    private static final String TEM_LEVEL_ICON = "tem_level";
    private static final String VIP_ICON_1 = "icon_vip_1";
    private static final String VIP_ICON_2 = "icon_vip_2";
    private static final String VIP_ICON_3 = "icon_vip_3";
    private static final String VIP_ICON_4 = "icon_vip_4";
    /**
     * Placeholder image names handed to GlideImageGeter; applyImageSpans matches the same names by
     * substring in each image's src to choose the span that replaces it.
     */
    private List<String> iconNames = new ArrayList<>();
    /**
     * Per-bind state, set in convert for the line being bound and read later in the same bind:
     * userIdText by the whisper branch, medalImageUrl by renderMessage. It holds the last parsed
     * line's values, not values kept per row.
     */
    private String userIdText;
    private String medalImageUrl;
    private boolean viceAgent;
    private AdapterCallBack callBack;

    /**
     * datas is a raw List handed to CommonAdapter; the icon names are registered once here and
     * stay fixed for the adapter's life.
     */
    public ChatMsgAdapter(Context context, int layoutId, List datas, AdapterCallBack callBack) {
        super(context, layoutId, datas);
        this.callBack = callBack;
        iconNames.add(TEM_LEVEL_ICON);
        iconNames.add(VIP_ICON_1);
        iconNames.add(VIP_ICON_2);
        iconNames.add(VIP_ICON_3);
        iconNames.add(VIP_ICON_4);
    }

    @Override
    protected void convert(ViewHolder holder, final ChatLineModel chatLine, int position) {
        RichText textView = holder.getView(R.id.tv_content_msg_img);
        String nickName = chatLine.nickName;
        String vipLevel = chatLine.vipLevel;
        String levelStr = null;
        String normalMsg = null;
        int isNewAgent = chatLine.isNewAgent;
        int isPotential = chatLine.isPotential;
        MsgModel msgModel = null;
        int action = chatLine.userAction;
        // Lines with action 255 skip JSON parsing, so msgModel stays null; only the 255 branch
        // below is reached for them, and it uses just nickName.
        if (action != 255) {
            String msg = chatLine.msg;
            msgModel = JsonUtil.getInstance().fromJson(msg, MsgModel.class);
            // A line whose JSON fails to parse or lacks level returns before any view is touched,
            // so the row is not rebound for this line.
            if (msgModel == null || msgModel.level == null) return;
            // Top-level line fields win and the JSON value fills in only when they are empty; for
            // example, vipLevel "" with msgModel.vipLevel "2" gives "2".
            vipLevel = TextUtils.isEmpty(vipLevel) ? msgModel.vipLevel : vipLevel;
            levelStr = msgModel.level;
            levelStr = TextUtils.isEmpty(levelStr) ? msgModel.level : levelStr;
            normalMsg = msgModel.normal_Msg;
            userIdText = String.valueOf(chatLine.userId);
            // A missing nickname falls back to the numeric user id as text.
            nickName = TextUtils.isEmpty(nickName) ? userIdText : nickName;
            medalImageUrl = msgModel.medalImg;
            viceAgent = msgModel.is_viceAgent;

        }
        switch (action) {
            // Announcement: only strAnnounce is shown, holding the parsed normal_Msg as plain
            // text.
            case 10: {
                holder.setVisible(R.id.tv_content_msg_img, false);
                holder.setVisible(R.id.tipsLayout, false);
                holder.setVisible(R.id.strAnnounce, true);
                holder.setVisible(R.id.tv_content_msg_img, false);
                holder.setText(R.id.strAnnounce, normalMsg);
                break;
            }

            // The visitor-entry tips for 255, 256 and 257 differ only in wording and icon. The
            // nickname is HTML-encoded, so characters such as < in a name show as text rather than
            // markup.
            case 255: {
                holder.setVisible(R.id.tv_content_msg_img, false);
                holder.setVisible(R.id.tipsLayout, true);
                holder.setVisible(R.id.strAnnounce, false);
                TextView actionText = holder.getView(R.id.strAction);
                actionText.setText(Html.fromHtml("游客 <font color='#ffd800'>" + TextUtils.htmlEncode(String.valueOf(nickName)) + " </font> " + "从微信进来了"));
                holder.setImageResource(R.id.icon, R.drawable.login_wechat_2);
                break;
            }
            case 256: {
                holder.setVisible(R.id.tv_content_msg_img, false);
                holder.setVisible(R.id.tipsLayout, true);
                holder.setVisible(R.id.strAnnounce, false);
                TextView actionText = holder.getView(R.id.strAction);
                actionText.setText(Html.fromHtml("游客 <font color='#ffd800'>" + TextUtils.htmlEncode(String.valueOf(nickName)) + " </font> " + "从QQ进来了"));
                holder.setImageResource(R.id.icon, R.drawable.login_qq_2);
                break;
            }
            case 257: {
                holder.setVisible(R.id.tv_content_msg_img, false);
                holder.setVisible(R.id.tipsLayout, true);
                holder.setVisible(R.id.strAnnounce, false);
                TextView actionText = holder.getView(R.id.strAction);
                actionText.setText(Html.fromHtml("游客 <font color='#ffd800'>" + TextUtils.htmlEncode(String.valueOf(nickName)) + " </font> " + "从新浪微博进来了"));
                holder.setImageResource(R.id.icon, R.drawable.login_sina_2);
                break;
            }
            // Passes 262 as the action, the only value for which renderMessage switches both the
            // name and the message to #FFCFB6.
            case 262: {
                holder.setVisible(R.id.tv_content_msg_img, true);
                holder.setVisible(R.id.tipsLayout, false);
                holder.setVisible(R.id.strAnnounce, false);
                renderMessage(textView, holder, nickName, levelStr, normalMsg, vipLevel, msgModel.isManagerStr, isNewAgent, isPotential, action);
                break;
            }
            case 260: { // 悄悄话
                String sendToName = msgModel.atString;
                // When whisper_cmd is "1", the line is shown only to its two parties; any other
                // value takes the public branch below.
                boolean istoMyself = msgModel.whisper_cmd.equals("1");
                if (istoMyself) {

                    // Shown only when the current user is the whisper target (whisperToId) or the
                    // sender (userIdText, set above). Anyone else gets all three views hidden,
                    // which leaves an empty row.
                    if (msgModel.whisperToId.equals(UserInfoManager.INSTANCE.getUserIdtoString()) || userIdText.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                        if (sendToName != null && msgModel.sendToName != null) {
                            // An empty atString yields nickname + 悄悄对 + sendToName + colon.
                            // Otherwise the three checks below are independent ifs, each working
                            // on nickName as the one before left it.
                            if (sendToName.equals("")) {
                                nickName = nickName + "悄悄对" + msgModel.sendToName + ":";
                            } else {
                                if (UserInfoManager.INSTANCE.getUserName().equals(nickName)) {
                                    nickName = "我对" + msgModel.sendToName + ":";
                                }
                                if (UserInfoManager.INSTANCE.getUserName().equals(msgModel.sendToName)) {
                                    nickName = nickName + "对我:";
                                }

                                if (UserInfoManager.INSTANCE.getUserName().equals(sendToName)) {

                                    nickName = nickName + "悄悄对我:";
                                }
                            }
                        }
                        holder.setVisible(R.id.tipsLayout, false);
                        holder.setVisible(R.id.strAnnounce, false);
                        holder.setVisible(R.id.tv_content_msg_img, true);
                        renderMessage(textView, holder, nickName, levelStr, normalMsg, vipLevel, msgModel.isManagerStr, isNewAgent, isPotential, 0);
                    } else {
                        holder.setVisible(R.id.tipsLayout, false);
                        holder.setVisible(R.id.strAnnounce, false);
                        holder.setVisible(R.id.tv_content_msg_img, false);
                    }
                } else {
                    // A null atString leaves the name unchanged, and an empty one only adds a
                    // colon. Otherwise the wording depends on whether the current user is the
                    // target or the sender; for example, current user Ann, sender Bob and target
                    // Ann gives "Bob对我:".
                    if (sendToName != null) {
                        if (sendToName.equals("")) {
                            nickName = nickName + ":";
                        } else {
                            if (UserInfoManager.INSTANCE.getUserName().equals(sendToName)) {
                                nickName = nickName + "对我:"; //即讲悄悄对我转换成 对我
                            } else if (UserInfoManager.INSTANCE.getUserName().equals(nickName)) {
                                nickName = "我对" + sendToName + ":"; //我悄悄对多人 我对多人
                            } else if (!UserInfoManager.INSTANCE.getUserName().equals(sendToName) && !UserInfoManager.INSTANCE.getUserName().equals(nickName)) {
                                nickName = nickName + "对" + sendToName + ":"; //多人对多人
                            }
                        }
                    }

                    holder.setVisible(R.id.tipsLayout, false);
                    holder.setVisible(R.id.strAnnounce, false);
                    holder.setVisible(R.id.tv_content_msg_img, true);
                    renderMessage(textView, holder, nickName, levelStr, normalMsg, vipLevel, msgModel.isManagerStr, isNewAgent, isPotential, 1);
                }
                break;
            }
            // All other actions render a normal message with action 2, which takes the default
            // colours. msgModel is non-null here because only 255 skips parsing.
            default: {
                holder.setVisible(R.id.tv_content_msg_img, true);
                holder.setVisible(R.id.tipsLayout, false);
                holder.setVisible(R.id.strAnnounce, false);
                renderMessage(textView, holder, nickName, levelStr, normalMsg, vipLevel, msgModel.isManagerStr, isNewAgent, isPotential, 2);
                break;
            }
        }
        // The listener is set on every bind, replacing the one left on a recycled row. It captures
        // this chatLine, so a tap reports that line's user id to callBack when one was given.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.onSelected(String.valueOf(chatLine.userId));
                }
            }
        });
    }


    /**
     * Builds the HTML in a fixed order: the level placeholder, then the super-admin asset image
     * when isManagerStr equals that literal, or else the medal image when a URL is set, then the
     * name and the message in font tags. For example, name Tom, message hi and no medal give the
     * level image, three spaces, Tom in #FFE500, a space, then hi in #eaeaea. Only action 262
     * changes the colours.
     */
    private void renderMessage(TextView textView, ViewHolder holder, String nickName, String levelStr, String normalMsg,
                               String vipLevel, String isManagerStr, int isNewAgent, int isPotential, int action) {
        StringBuilder sb = new StringBuilder();
        // String.valueOf turns a null name or message into the text "null", and htmlEncode keeps
        // user text from being read as tags.
        nickName = TextUtils.htmlEncode(String.valueOf(nickName));
        normalMsg = TextUtils.htmlEncode(String.valueOf(normalMsg));
        sb.append("<img src='file:///").append(TEM_LEVEL_ICON).append(".png" + "'>").append("   ");
        if (isManagerStr.equals("是超管")) {
            sb.append("<img src='file:///android_asset/level/99999.png'>").append("  ");
        } else if (!TextUtils.isEmpty(medalImageUrl)) {
            sb.append("<img src='").append(TextUtils.htmlEncode(medalImageUrl)).append("'>").append("  ");
        }

        if (action == 0) {
            sb.append("<font color='#FFE500'>");
            sb.append(nickName);
            sb.append("</font>");
            sb.append(" ");
        } else if (action == 1) {
            sb.append("<font color='#FFE500'>");
            sb.append(nickName);
            sb.append("</font>");
            sb.append(" ");
        } else if (action == 262) {
            sb.append("<font color='#FFCFB6'>");
            sb.append(nickName);
            sb.append("</font>");
            sb.append(" ");
        } else {
            sb.append("<font color='#FFE500'>");
            sb.append(nickName);
            sb.append("</font>");
            sb.append(" ");
        }
        if (action == 262) {
            sb.append("<font color='#FFCFB6'>");
            sb.append(normalMsg);
            sb.append("</font>");
        } else {
            sb.append("<font color='#eaeaea'>");
            sb.append(normalMsg);
            sb.append("</font>");
        }

        String text = sb.toString();
        CustomImageSpan view = createLevelSpan(levelStr);
        // A new getter is created on every bind for this textView and given the placeholder names;
        // fromHtml requests each image through it while parsing.
        Html.ImageGetter imageGetter = new GlideImageGeter(mContext, textView, iconNames);
        Spanned spanned = Html.fromHtml(text, imageGetter, null);
        // Copied into a mutable builder because the image spans are replaced afterwards.
        SpannableStringBuilder imgSpannable = new SpannableStringBuilder(spanned);
        applyImageSpans(imgSpannable, view);
        textView.setText(imgSpannable);
    }

    /**
     * Replaces every ImageSpan produced by fromHtml. The level placeholder gets levelView, the VIP
     * names get small local drawables, and any other image is rewrapped, centred, around the
     * drawable the getter returned. Clickable spans over an image's range are removed first, and
     * the original span is removed last, so each range ends with one image span.
     */
    private void applyImageSpans(SpannableStringBuilder imgSpannable, CustomImageSpan levelView) {
        ImageSpan[] imgSpans = imgSpannable.getSpans(0, imgSpannable.length(), ImageSpan.class);
        for (ImageSpan span : imgSpans) {
            Drawable drawable = span.getDrawable();
            // Built for every span but used only in the final else branch.
            CenterAlignImageSpan what = new CenterAlignImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
            int start = imgSpannable.getSpanStart(span);
            int end = imgSpannable.getSpanEnd(span);
            ClickableSpan[] clickSpans = imgSpannable.getSpans(start, end, ClickableSpan.class);
            if (clickSpans != null && clickSpans.length != 0) {
                for (ClickableSpan clickSpan : clickSpans) {
                    imgSpannable.removeSpan(clickSpan);
                }
            }
            // Matching is by substring of the src, so branch order would matter only if one name
            // contained another; none of the five names contains another.
            if (span.getSource().contains(TEM_LEVEL_ICON)) {
                imgSpannable.setSpan(levelView, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (span.getSource().contains(VIP_ICON_1)) {
                imgSpannable.setSpan(new CustomImageSpan(mContext, R.drawable.icon_vip_general_small, CustomImageSpan.ALIGN_CENTER), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (span.getSource().contains(VIP_ICON_2)) {
                imgSpannable.setSpan(new CustomImageSpan(mContext, R.drawable.icon_vip_gold_small, CustomImageSpan.ALIGN_CENTER), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (span.getSource().contains(VIP_ICON_3)) {
                imgSpannable.setSpan(new CustomImageSpan(mContext, R.drawable.icon_vip_diamond_small, CustomImageSpan.ALIGN_CENTER), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (span.getSource().contains(VIP_ICON_4)) {
                imgSpannable.setSpan(new CustomImageSpan(mContext, R.drawable.icon_vip_supremacy_small, CustomImageSpan.ALIGN_CENTER), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                imgSpannable.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            imgSpannable.removeSpan(span);
        }
    }

    /**
     * Renders the level text into layout_charm_view and snapshots it as a bitmap, so the level
     * shows as one inline image. The font asset is loaded again on every call, and the layout is
     * inflated without a parent, so the root's XML layout params are not applied.
     */
    private CustomImageSpan createLevelSpan(String level) {
        View levelLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_charm_view, null, false);
        TextView tv_treasure_level = (TextView) levelLayout.findViewById(com.renleno.living.R.id.tv_treasure_level);
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "DINCond-Bold.otf");
        tv_treasure_level.setTypeface(typeface);
        tv_treasure_level.setText(level);
        Bitmap bitmap = viewToBitmap(levelLayout);
        return new CustomImageSpan(mContext, bitmap, CustomImageSpan.ALIGN_CENTER);
    }

    private Bitmap viewToBitmap(View view) {
        // 0x3fffffff is the largest size a MeasureSpec can hold, so AT_MOST lets the view take its
        // wrap size with no practical bound.
        view.measure(View.MeasureSpec.makeMeasureSpec(0x3fffffff, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0x3fffffff, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The view is never attached to a window; measure and layout above give it a size, and the
        // drawing cache then holds its rendering, which is returned as the bitmap.
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
}
