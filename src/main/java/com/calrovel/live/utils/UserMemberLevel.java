/*
 * Renders user badges as bitmaps drawn at run time, or sets prebuilt logos on image views. Each
 * instance holds only the screen density, taken once in the constructor, which scales every size
 * in badge. The level, rank and ID tags all go through badge, which sizes a pill to fit its text.
 * The VIP checks and logos go through toInt, so any unreadable level counts as 0.
 */
package com.calrovel.live.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import com.calrovel.live.R;

/**
 * Badges of a user: the level tag ("Lv 12", its colour stepping every 10 levels), the rank tag of
 * a list row, the ID tag, and the noble (VIP 1..6) logo.
 */
public class UserMemberLevel {

    /**
     * Indexed by level / 10, with the last entry covering every level from 60 up.
     */
    private static final int[] LEVEL_COLORS = {0xFF8FD14F, 0xFF36C5F0, 0xFF4F8DF5, 0xFFA26BF5, 0xFFF56BB5, 0xFFFF9600, 0xFFFF4A4A};
    private static final int[] RANK_COLORS = {0xFFFF4A4A, 0xFFFF9600, 0xFFFFC600};
    /**
     * The index is the VIP level minus 1.
     */
    private static final int[] NOBLE_LOGOS = {R.drawable.vip_logo_huanqu, R.drawable.vip_logo_youxia, R.drawable.vip_logo_qishi,
            R.drawable.vip_logo_bojue, R.drawable.vip_logo_gongjue, R.drawable.vip_logo_dadi};

    private final float density;

    /** {@code context} may be null: adapters make one before their mContext is set. */
    public UserMemberLevel(Context context) {
        // Resources.getSystem() still gives the device's screen density, so badges keep their size
        // when there is no context.
        density = (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().density;
    }

    public Bitmap getLevelBitmap(int level) {
        // Negative levels count as 0 and high levels are capped. Level 37 picks index 3; level 85
        // would give 8 and is capped at 6.
        int color = LEVEL_COLORS[Math.min(Math.max(level, 0) / 10, LEVEL_COLORS.length - 1)];
        return badge("Lv " + level, color);
    }

    public Bitmap getLevelBitmap(String level) {
        // Text that is not a number shows as Lv 0.
        return getLevelBitmap(toInt(level));
    }

    /**
     * The place of a list row, from position 0: the first three in red, orange and yellow.
     */
    public Bitmap getRankBitmap(int position) {
        // Shows position + 1, so row 0 reads 1; rows from 3 on are grey.
        return badge(String.valueOf(position + 1), position < RANK_COLORS.length ? RANK_COLORS[position] : Color.GRAY);
    }

    public void setTitleIcon(ImageView imageView, int uid) {
        // Zero or negative uids hide the view rather than show an empty tag.
        if (uid <= 0) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setImageBitmap(badge("ID " + uid, 0xFF4F8DF5));
        imageView.setVisibility(View.VISIBLE);
    }

    public void showLevelIcon(ImageView imageView, int uid) {
        setTitleIcon(imageView, uid);
    }

    public boolean isVip(String vipLevel) {
        // Null, blank or non-numeric text counts as 0, so it is not VIP.
        return toInt(vipLevel) > 0;
    }

    /**
     * Nobles from the third rank (qishi) up.
     */
    public boolean isPrivileged(String vipLevel) {
        return toInt(vipLevel) >= 3;
    }

    /**
     * The noble logo of VIP level 1..6; other levels hide the view.
     */
    public void setNobleIcon(String vipLevel, ImageView imageView) {
        int level = toInt(vipLevel);
        // Level 0, levels 7 and above, and unreadable text all hide the view.
        if (level < 1 || level > NOBLE_LOGOS.length) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setImageResource(NOBLE_LOGOS[level - 1]);
        imageView.setVisibility(View.VISIBLE);
    }

    public void setLevelIcon(String vipLevel, ImageView imageView) {
        setNobleIcon(vipLevel, imageView);
    }

    public void showVipIcon(String vipLevel, ImageView imageView) {
        setNobleIcon(vipLevel, imageView);
    }

    public void showLevelIcon(String vipLevel, ImageView imageView) {
        setNobleIcon(vipLevel, imageView);
    }

    private Bitmap badge(String text, int color) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10 * density);
        textPaint.setFakeBoldText(true);
        float pad = 4 * density;
        // At density 2 the text is 20 px and the padding 8 px. The width is then the text width
        // plus 16, and the height is 28.
        int width = (int) (textPaint.measureText(text) + 2 * pad);
        int height = (int) (14 * density);
        // createBitmap rejects a zero size, hence the floor of 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        bg.setColor(color);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(new RectF(0, 0, width, height), height / 2f, height / 2f, bg);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Offsetting by the mean of ascent and descent puts the text's vertical middle on the
        // pill's centre line.
        canvas.drawText(text, pad, height / 2f - (fm.ascent + fm.descent) / 2, textPaint);
        return bitmap;
    }

    private static int toInt(String value) {
        try {
            // trim lets " 3 " parse. Null throws NullPointerException and other text throws
            // NumberFormatException; both are caught and give 0.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
