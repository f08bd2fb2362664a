/*
 * Combines a SeekBar with a TextView that shows the progress number and slides along above the
 * bar. Construction inflates the layout, finds both views, and records the text's starting left
 * margin and its paint. updateIndicator then rewrites the text and moves it by changing that
 * margin. The view never calls updateIndicator itself, so a caller, usually the listener set
 * through setOnSeekBarChangeListener, must call it whenever progress changes.
 */
package com.quararen.beautify.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quararen.beautify.R;

public class IndicatorSeekBar extends LinearLayout {

    TextView progressText;

    SeekBar seekBar;

    TextPaint textPaint;

    Rect textBounds = new Rect();

    /**
     * baseMargin is the text's left margin from the layout, kept so every update offsets from the
     * same start instead of adding onto the previous value.
     */
    int baseMargin;
    int textWidth;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_indicator_seekbar, this);
        progressText = findViewById(R.id.isb_progress);
        seekBar = findViewById(R.id.isb_seekbar);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressText.getLayoutParams();
        baseMargin = params.leftMargin;
        textPaint = progressText.getPaint();
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    public void updateIndicator(int progress) {
        Drawable bg = seekBar.getProgressDrawable();
        Rect bounds = bg.getBounds();
        LinearLayout.LayoutParams params = (LayoutParams) progressText.getLayoutParams();
        progressText.setText(progress + "");
        // Only the single character "0" is measured, so the added offset does not change with the
        // number of digits shown.
        textPaint.getTextBounds("0", 0, 1, textBounds);
        textWidth = textBounds.width();
        // The offset is the share of the progress drawable's width that matches the bar's current
        // progress, plus one digit's width. Multiplying before the integer division keeps small
        // ratios from rounding to zero. For example, baseMargin 10, width 500, progress 30 of 100
        // and digit width 8 give 10 + 15000/100 + 8 = 168. The position uses
        // seekBar.getProgress(), not the progress argument that is shown as text.
        params.leftMargin = baseMargin + bounds.width() * seekBar.getProgress() / seekBar.getMax() + textWidth;
        progressText.setLayoutParams(params);
    }
}
