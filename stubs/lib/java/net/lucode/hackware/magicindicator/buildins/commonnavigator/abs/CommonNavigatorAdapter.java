/*
 * A small working replacement of MagicIndicator's CommonNavigatorAdapter
 * (net.lucode.hackware.magicindicator), written for this app: what a CommonNavigator shows.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** The title at index; it must be a View. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator drawn over the titles, or null for none; it must be a View. */
    public abstract IPagerIndicator getIndicator(Context context);
}
