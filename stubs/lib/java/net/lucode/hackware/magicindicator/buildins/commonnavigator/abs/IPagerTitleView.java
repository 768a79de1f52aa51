/*
 * A small working replacement of MagicIndicator's IPagerTitleView
 * (net.lucode.hackware.magicindicator), written for this app: a title of a CommonNavigator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
