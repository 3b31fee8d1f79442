/*
 * Builds the four default tab items from two resource arrays, names and icons, matched by index.
 * Each array is read from resources on first use and cached in a static field, so later calls
 * reuse it whatever Context they pass.
 */
package com.brarelor.app.config;

import android.content.Context;
import android.content.res.TypedArray;

import com.brarelor.app.R;
import com.brarelor.app.module.main.model.TabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * TabItem管理器
 */
public class TabItemManager {
    private static final int TAB_ITEM_COUNT = 4;
    private static TypedArray icons;
    private static String[] itemNames;
    private static TabItemManager instance = new TabItemManager();
    private TabItemManager() {
    }

    public static TabItemManager getInstance() {
        return instance;
    }

    /**
     * 获取默认欲购的标签列表
     */
    public List<TabItem> getDefaultTabItems(Context ctx) {
        List<TabItem> tabItems = new ArrayList<>();
        String[] itemNames = getItemNames(ctx);
        TypedArray icons = getItemIcons(ctx);

        // Position doubles as the tab type, so tab 0 gets type 0, the first name and the first
        // icon; both arrays need at least four entries.
        for (int i = 0; i < TAB_ITEM_COUNT; i++) {
            TabItem tabItem = new TabItem();
            tabItem.setType(i);
            tabItem.setName(itemNames[i]);
            tabItem.setLogo(icons.getDrawable(i));
            tabItems.add(tabItem);
        }
        return tabItems;
    }

    public String[] getItemNames(Context ctx) {
        if (itemNames == null) {
            itemNames = ctx.getResources().getStringArray(R.array.default_tab_items);
        }
        return itemNames;
    }

    public TypedArray getItemIcons(Context ctx) {
        if (icons == null) {
            icons = ctx.getResources().obtainTypedArray(R.array.default_tab_icons);
        }
        return icons;
    }

}
