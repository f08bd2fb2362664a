/*
 * Shows a rank level as an image plus text inflated from a layout. Each constructor inflates that
 * layout into this FrameLayout, and setLevel writes the text in a font loaded from assets.
 */
package com.calrovel.live.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrovel.live.R;

public class RankLevelView extends FrameLayout {
    private ImageView levelImage;
    private TextView levelText;

    public RankLevelView(@NonNull Context context) {
        super(context);
        initView();
    }

    public void initView() {
        // With attachToRoot true the layout becomes a child of this view and v is this view
        // itself, so calling initView again adds a second copy and repoints the fields.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_charm_rank_view, this,true);
        levelImage = v.findViewById(R.id.iv_treasure_level);
        levelText = v.findViewById(com.renleno.living.R.id.tv_treasure_level);
    }

    public void setLevel(String level) {
        // The font file is loaded from assets on every call.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "DINCond-Bold.otf");
        levelText.setTypeface(typeface);
        levelText.setText(level);
    }

    public RankLevelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RankLevelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
