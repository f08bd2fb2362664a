/*
 * Sets up the tab indicator's look once in the constructor: a 4 dp rounded line, 4 dp off its
 * baseline, drawn in one fixed colour.
 */
package com.calrovel.live.view;

import android.content.Context;
import android.graphics.Color;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The home tabs' indicator: a short, thick, rounded bar in the selected-title colour under the current
 * title. The mode (match edge, wrap content, exact width) is set by the caller.
 */
public class SpecialsIndicator extends LinePagerIndicator {

    public SpecialsIndicator(Context context) {
        super(context);
        setLineHeight(UIUtil.dip2px(context, 4));
        // A 2 dp radius on a 4 dp line gives fully rounded ends.
        setRoundRadius(UIUtil.dip2px(context, 2));
        setYOffset(UIUtil.dip2px(context, 4));
        setColors(Color.parseColor("#2B2B2B"));
    }
}
