/*
 * A small working replacement of MagicIndicator's IPagerIndicator
 * (net.lucode.hackware.magicindicator), written for this app: the mark a CommonNavigator draws
 * under its selected title.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    /** The bounds of each title, in the indicator's own coordinates, after each layout. */
    void onPositionDataProvide(List<Rect> titleBounds);

    /** Where to stand: a title index, or a fraction of the way between two titles. */
    void onPageScrolled(float position);
}
