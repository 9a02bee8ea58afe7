// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter):
// supplies CommonNavigator with its number of titles, each title view and the indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** null for no indicator. */
    public abstract IPagerIndicator getIndicator(Context context);
}
