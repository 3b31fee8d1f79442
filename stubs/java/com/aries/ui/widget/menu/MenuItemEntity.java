// Stand-in for UIWidget's MenuItemEntity (not served by Maven Central): one row of a UIPopupMenu,
// an icon resource and a title.
package com.aries.ui.widget.menu;

public class MenuItemEntity {
    final int iconRes;
    final String title;

    public MenuItemEntity(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }
}
