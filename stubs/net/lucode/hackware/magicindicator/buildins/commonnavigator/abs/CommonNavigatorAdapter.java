// Stands in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter):
// gives a CommonNavigator its title count, title views and indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * The library's adapter also has notifyDataSetChanged; without it, a CommonNavigator in this stub
 * rebuilds its titles only when given a different adapter or when reattached.
 */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** May return null: no indicator is drawn. */
    public abstract IPagerIndicator getIndicator(Context context);
}
