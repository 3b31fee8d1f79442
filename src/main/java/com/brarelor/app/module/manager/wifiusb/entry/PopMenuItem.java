package com.brarelor.app.module.manager.wifiusb.entry;

/**
 * One entry of the "more" popup menu: its title and the id passed to menuItemClicked.
 */
public class PopMenuItem {
    private String title;
    private int menuId;

    public PopMenuItem(String title, int menuId) {
        this.title = title;
        this.menuId = menuId;
    }

    public String getTitle() {
        return title;
    }

    public int getMenuId() {
        return menuId;
    }
}
