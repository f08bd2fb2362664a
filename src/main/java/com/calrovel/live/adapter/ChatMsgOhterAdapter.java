/*
 * Binds chat-room lines into a RecyclerView row that holds three alternative areas: a rich-text
 * message, a tips row for guest join notices, and an announcement text. convert decodes the JSON
 * in ChatLineModel.msg into a MsgModel for every action except 255, then uses userAction to pick
 * which area is visible. For message rows it calls setMessageText, which builds an HTML string
 * with placeholder image tags and parses it through GlideImageGeter. applySpans then swaps each
 * image span for a level badge, a VIP icon or a centred image. medalImg and userIdStr are fields
 * overwritten on each bind, so setMessageText and the whisper check read the values set by the row
 * being bound.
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

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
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

public class ChatMsgOhterAdapter extends CommonAdapter<ChatLineModel> {

    /**
     * Placeholder image names passed to GlideImageGeter on every parse; applySpans later matches
     * image sources against these same keys by substring.
     */
    private List<String> imageKeys = new ArrayList<>();

    /**
     * Each VIP key is mapped in applySpans to its small drawable, for example icon_vip_4 to
     * icon_vip_diamond_small.
     */
    private final static String vipIcon1Key = "icon_vip_1";//普通
    private final static String vipIcon2Key = "icon_vip_2";//尊贵
    private final static String vipIcon3Key = "icon_vip_3";//铂金
    private final static String vipIcon4Key = "icon_vip_4";//钻石
    private final static String vipIcon5Key = "icon_vip_5";//至尊
    private final static String vipIcon6Key = "icon_vip_6";//帝王
    /**
     * Written as the first img tag of every message; applySpans puts the bitmap badge built from
     * the level text into that slot.
     */
    private final static String levelImgKey = "tem_level";

    private boolean viceAgent;
    /**
     * Set in convert from the decoded message just before setMessageText reads it to add a medal
     * image after the level badge.
     */
    private String medalImg;
    /**
     * Receives the sender's user id when the message text is tapped; it may be null, and the click
     * handler checks for that.
     */
    private AdapterCallBack callBack;

    /**
     * Registers the level key and the six VIP keys in the list handed to the image getter, so all
     * seven are known before the first bind.
     */
    public ChatMsgOhterAdapter(Context context, int layoutId, List<ChatLineModel> datas, AdapterCallBack callBack) {
        super(context, layoutId, datas);
        this.callBack = callBack;
        imageKeys.add(levelImgKey);
        imageKeys.add(vipIcon1Key);
        imageKeys.add(vipIcon2Key);
        imageKeys.add(vipIcon3Key);
        imageKeys.add(vipIcon4Key);
        imageKeys.add(vipIcon5Key);
        imageKeys.add(vipIcon6Key);
    }

    /**
     * Fills one row. Defaults come from the ChatLineModel; for every action other than 255 they
     * are refined from the JSON payload before the switch chooses the layout.
     */
    @Override
    protected void convert(ViewHolder holder, final ChatLineModel item, int position) {
        String msg = null, VipIcon = null, level = null, username = null;
        int isPotential = -1;
        int isNewAgent = -1;
        int action = item.userAction;
        RichText contentTxt = holder.getView(R.id.tv_content_msg_img);
        MsgModel whichOneModel = null;
        username = item.nickName;
        VipIcon = item.vipLevel;
        isNewAgent = item.isNewAgent;
        isPotential = item.isPotential;


        if (item.userAction != 255) {
            msg = item.msg;
            whichOneModel = JsonUtil.getInstance().fromJson(msg, MsgModel.class);
            // Stops binding when the payload can't be parsed or lacks a level, so every case below
            // that reads whichOneModel only runs with a decoded model.
            if (whichOneModel == null || whichOneModel.level == null) return;
            // The line's own vipLevel wins; the payload's value is used only when the line has
            // none.
            VipIcon = TextUtils.isEmpty(item.vipLevel) ? whichOneModel.vipLevel : item.vipLevel;
            level = TextUtils.isEmpty(whichOneModel.level) ? whichOneModel.level : whichOneModel.level;
            msg = whichOneModel.normal_Msg;
            userIdStr = String.valueOf(item.userId);
            // Falls back to the numeric user id as the display name when the nickname is empty;
            // for example, userId 1024 with no nickname shows as "1024".
            username = TextUtils.isEmpty(item.nickName) ? userIdStr : item.nickName;
            medalImg = whichOneModel.medalImg;

            viceAgent = whichOneModel.is_viceAgent;
        }
        // userAction picks the visible area: 10 is an announcement, 255 to 257 are guest join
        // tips, and 260, 262 and everything else render as rich messages.
        switch (action) {
            case 10:
                holder.setVisible(R.id.tv_content_msg_img, false);
                holder.setVisible(R.id.tipsLayout, false);
                holder.setVisible(R.id.strAnnounce, true);
                holder.setText(R.id.strAnnounce, msg);
                holder.setVisible(R.id.tv_content_msg_img, false);
                break;

            // 262 keeps its own code when passed on, so setMessageText colours both the name and
            // the text peach (#FFCFB6).
            case 262:
                holder.setVisible(R.id.tv_content_msg_img, true);
                holder.setVisible(R.id.tipsLayout, false);
                holder.setVisible(R.id.strAnnounce, false);
                setMessageText(contentTxt, holder, username, level, msg, VipIcon, whichOneModel.isManagerStr, isNewAgent, isPotential, action);

                break;
            case 260:
                // A whisper_cmd of "1" takes the private branch below; any other value is a public
                // message, optionally addressed to atString.
                if (!whichOneModel.whisper_cmd.equals("1")) {
                    String sendToName = whichOneModel.atString;
                    // The name prefix is rewritten relative to the logged-in user: Bob to me
                    // becomes "Bob对我:", me to Bob becomes "我对Bob:", and Bob to Carol becomes
                    // "Bob对Carol:". An empty atString just appends a colon, and a null one leaves
                    // the name bare.
                    if (sendToName != null) {
                        if (!sendToName.equals("")) {
                            if (UserInfoManager.INSTANCE.getUserName().equals(sendToName)) {
                                username += "对我:";
                            } else if (UserInfoManager.INSTANCE.getUserName().equals(username)) {
                                username = "我对" + sendToName + ":";
                            } else {
                                if (!UserInfoManager.INSTANCE.getUserName().equals(sendToName) && !UserInfoManager.INSTANCE.getUserName().equals(username)) {
                                    username += "对" + sendToName + ":";
                                }
                            }
                        } else {
                            username += ":";
                        }

                    }
                    holder.setVisible(R.id.tipsLayout, false);
                    holder.setVisible(R.id.strAnnounce, false);
                    holder.setVisible(R.id.tv_content_msg_img, true);

                    // Action 1 gives a yellow name and light grey text.
                    setMessageText(contentTxt, holder, username, level, msg, VipIcon, whichOneModel.isManagerStr, isNewAgent, isPotential, 1);
                    break;

                } else {
                    String sendToName = whichOneModel.atString;
                    // The row is shown only when the current user is the whisperToId target or the
                    // sender (userIdStr). Everyone else gets a row with all three areas hidden.
                    if (whichOneModel.whisperToId.equals(UserInfoManager.INSTANCE.getUserIdtoString()) || userIdStr.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                        // With atString or sendToName null, the name is shown unchanged.
                        if (sendToName == null || whichOneModel.sendToName == null) {
                        } else {
                            // These three checks are independent, so more than one suffix can be
                            // appended to the same name.
                            if (!sendToName.equals("")) {
                                if (UserInfoManager.INSTANCE.getUserName().equals(username)) {
                                    username = "我对" + whichOneModel.sendToName + ":";
                                }
                                if (UserInfoManager.INSTANCE.getUserName().equals(whichOneModel.sendToName)) {
                                    username += "对我:";
                                }
                                if (UserInfoManager.INSTANCE.getUserName().equals(sendToName)) {
                                    username += "悄悄对我:";
                                }
                            } else {
                                // With an empty atString, the prefix is built from sendToName; for
                                // example, Bob to Carol reads "Bob悄悄对Carol:".
                                username += "悄悄对" + whichOneModel.sendToName + ":";
                            }

                        }

                        holder.setVisible(R.id.tipsLayout, false);
                        holder.setVisible(R.id.strAnnounce, false);
                        holder.setVisible(R.id.tv_content_msg_img, true);

                        setMessageText(contentTxt, holder, username, level, msg, VipIcon, whichOneModel.isManagerStr, isNewAgent, isPotential, 0);

                        break;
                    } else {
                        holder.setVisible(R.id.tipsLayout, false);
                        holder.setVisible(R.id.strAnnounce, false);
                        holder.setVisible(R.id.tv_content_msg_img, false);

                        break;
                    }

                }


            // Guest join notices take the nickname straight from the line, HTML-escape it into a
            // yellow font tag, and set the icon for the login channel (255 WeChat, 256 QQ, 257
            // Sina Weibo).
            case 255:
                holder.setVisible(R.id.tv_content_msg_img, false);

                holder.setVisible(R.id.tipsLayout, true);
                holder.setVisible(R.id.strAnnounce, false);

                ((TextView) holder.getView(R.id.strAction)).setText(Html.fromHtml("游客 <font color='#ffd800'>" + htmlText(username) + " </font> 从微信进来了"));
                holder.setImageResource(R.id.icon, R.drawable.login_wechat_2);
                break;

            case 256:
                holder.setVisible(R.id.tv_content_msg_img, false);

                holder.setVisible(R.id.tipsLayout, true);
                holder.setVisible(R.id.strAnnounce, false);

                ((TextView) holder.getView(R.id.strAction)).setText(Html.fromHtml("游客 <font color='#ffd800'>" + htmlText(username) + " </font> 从QQ进来了"));
                holder.setImageResource(R.id.icon, R.drawable.login_qq_2);
                break;

            case 257:
                holder.setVisible(R.id.tv_content_msg_img, false);

                holder.setVisible(R.id.tipsLayout, true);
                holder.setVisible(R.id.strAnnounce, false);

                ((TextView) holder.getView(R.id.strAction)).setText(Html.fromHtml("游客 <font color='#ffd800'>" + htmlText(username) + " </font> 从新浪微博进来了"));
                holder.setImageResource(R.id.icon, R.drawable.login_sina_2);
                break;

            // Any other action renders as an ordinary message with code 2, which gets the yellow
            // name and light grey text.
            default:
                setMessageText(contentTxt, holder, username, level, msg, VipIcon, whichOneModel.isManagerStr, isNewAgent, isPotential, 2);
                holder.setVisible(R.id.tv_content_msg_img, true);
                holder.setVisible(R.id.tipsLayout, false);
                holder.setVisible(R.id.strAnnounce, false);
                break;
        }

        // The listener is replaced on every bind, so a recycled view reports the userId of the
        // item it currently shows.
        contentTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (callBack != null) {
                    callBack.onSelected(String.valueOf(item.userId));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }


    /**
     * Set in convert for lines other than 255, and compared in the whisper branch to tell whether
     * the current user sent the whisper.
     */
    private String userIdStr;

    /**
     * Escapes user text before it is spliced into the HTML built below, so a name containing "<b>"
     * shows literally instead of being parsed as markup; null stays null.
     */
    private static String htmlText(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Builds markup in a fixed order: level placeholder, spacing, an optional super-manager or
     * medal image, the coloured name, then the coloured message. The name is peach for action 262
     * and yellow otherwise; the text is peach for 262 and #eaeaea otherwise. The string is parsed
     * with GlideImageGeter supplying drawables for the img tags, then applySpans replaces those
     * spans.
     */
    private void setMessageText(TextView view, final ViewHolder holder, String userName, String level, String msg, String VipIcon, String managerStr, int isNewAgent, int isPotential, int action) {

        userName = htmlText(userName);
        msg = htmlText(msg);
        StringBuilder stringBuilder = new StringBuilder();
        // The path only has to contain levelImgKey, because applySpans finds the tag by substring
        // and overwrites it with the level badge.
        stringBuilder.append("<img src='file:///" + levelImgKey + ".png'>");
        stringBuilder.append("   ");
        //消息加图片
        if (managerStr.equals("是超管")) {
            // Super-manager rows get this bundled asset, and the medal branch below is skipped for
            // them.
            stringBuilder.append("<img src='file:///android_asset/level/99999.png'>  ");  //图片路径

        } else if (!TextUtils.isEmpty(medalImg)) {
            // The medal URL is escaped before it goes into the src attribute; because it matches
            // no key, it ends up as a centred span in applySpans.
            stringBuilder.append("<img src='" + htmlText(medalImg) + "'>  ");
        }
        if (action == 0) {
            stringBuilder.append("<font color='#FFE500'>");
            stringBuilder.append(userName);
            stringBuilder.append("</font> ");
        } else if (action == 1) {

            stringBuilder.append("<font color='#FFE500'>");
            stringBuilder.append(userName);
            stringBuilder.append("</font> ");
        } else if (action == 262) {
            stringBuilder.append("<font color='#FFCFB6'>");
            stringBuilder.append(userName);
            stringBuilder.append("</font> ");
        } else {
            stringBuilder.append("<font color='#FFE500'>");
            stringBuilder.append(userName);
            stringBuilder.append("</font> ");
        }

        if (action == 262) {
            stringBuilder.append("<font color='#FFCFB6'>");
            stringBuilder.append(msg);
            stringBuilder.append("</font>");
        } else {
            stringBuilder.append("<font color='#eaeaea'>");
            stringBuilder.append(msg);
            stringBuilder.append("</font>");
        }

        String htmlString = stringBuilder.toString();

        // The level badge is rendered before parsing so that applySpans can drop it into the
        // levelImgKey slot.
        final CustomImageSpan customImage = createLevelSpan(level);


        Spanned tipTextSpan = Html.fromHtml(htmlString, new GlideImageGeter(mContext, view, imageKeys), null);
        // Copied into a mutable builder because the image spans are swapped in place.
        SpannableStringBuilder builder = new SpannableStringBuilder(tipTextSpan);

        applySpans(builder, customImage);
        view.setText(builder);


    }

    /**
     * Walks every ImageSpan produced by the parse. For each one it strips overlapping clickable
     * spans, sets a replacement chosen by substring match on the image source, and removes the
     * original. The level key is checked first, then VIP keys 1 to 6; anything else keeps its
     * loaded drawable inside a CenterAlignImageSpan.
     */
    private void applySpans(SpannableStringBuilder builder, final CustomImageSpan customImage) {
        ImageSpan[] imageSpans = builder.getSpans(0, builder.length(), ImageSpan.class);
        for (ImageSpan imageSpan : imageSpans) {
            Drawable drawable = imageSpan.getDrawable();
            CenterAlignImageSpan span = new CenterAlignImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
            int spanStart = builder.getSpanStart(imageSpan);
            int spanEnd = builder.getSpanEnd(imageSpan);
            // Any ClickableSpan over the image range is removed, leaving taps to the TextView
            // listener set in convert.
            ClickableSpan[] spans = builder.getSpans(spanStart, spanEnd, ClickableSpan.class);
            if (spans == null || spans.length == 0) {
            } else {
                for (ClickableSpan clickableSpan : spans) {
                    builder.removeSpan(clickableSpan);
                }
            }
            if (imageSpan.getSource().contains(levelImgKey)) {
                // The same customImage instance is used for every level match in this message.
                builder.setSpan(customImage, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (imageSpan.getSource().contains(vipIcon1Key)) {
                builder.setSpan(new CustomImageSpan(mContext, R.drawable.icon_vip_general_small, CustomImageSpan.ALIGNMENT), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (imageSpan.getSource().contains(vipIcon2Key)) {
                builder.setSpan(new CustomImageSpan(mContext, R.drawable.icon_vip_gold_small, CustomImageSpan.ALIGNMENT), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (imageSpan.getSource().contains(vipIcon3Key)) {
                builder.setSpan(new CustomImageSpan(mContext, R.drawable.icon_vip_platinum_small, CustomImageSpan.ALIGNMENT), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (imageSpan.getSource().contains(vipIcon4Key)) {
                builder.setSpan(new CustomImageSpan(mContext, R.drawable.icon_vip_diamond_small, CustomImageSpan.ALIGNMENT), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (imageSpan.getSource().contains(vipIcon5Key)) {
                builder.setSpan(new CustomImageSpan(mContext, R.drawable.icon_vip_supremacy_small, CustomImageSpan.ALIGNMENT), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (imageSpan.getSource().contains(vipIcon6Key)) {
                builder.setSpan(new CustomImageSpan(mContext, R.drawable.icon_vip_dadi_small, CustomImageSpan.ALIGNMENT), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(span, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Removing the original leaves only the replacement span over the placeholder
            // character.
            builder.removeSpan(imageSpan);
        }
    }


    /**
     * Inflates the charm layout, sets the level text in the bundled DINCond-Bold font, and
     * snapshots the view into a bitmap wrapped in an image span. This runs on every setMessageText
     * call, so each bound message row inflates a view and loads the font.
     */
    private CustomImageSpan createLevelSpan(String level) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_charm_view, null, false);
        TextView tvTreasureLevel = view.findViewById(com.renleno.living.R.id.tv_treasure_level);
        Typeface mavenProBoldFont = Typeface.createFromAsset(mContext.getAssets(), "DINCond-Bold.otf");
        tvTreasureLevel.setTypeface(mavenProBoldFont);

        tvTreasureLevel.setText(level);
        Bitmap bitmap = viewToBitmap(view);
        return new CustomImageSpan(mContext, bitmap, CustomImageSpan.ALIGNMENT);
    }

    private Bitmap viewToBitmap(View view) {
        // AT_MOST with the largest size a MeasureSpec can hold (2^30 - 1) lets the detached view
        // size itself to its content. Laying it out at 0,0 with that size then gives the drawing
        // cache real dimensions.
        view.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
}
