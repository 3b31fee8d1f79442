/*
 * One bottom tab, holding its type id, display name and icon drawable; unlike the response models,
 * it is built through its setters.
 */
package com.brarelor.app.module.main.model;

import android.graphics.drawable.Drawable;

/**
 * 底部标签项
 */
public class TabItem {
    private int type;
    private String name;
    private Drawable logo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getLogo() {
        return logo;
    }

    public void setLogo(Drawable logo) {
        this.logo = logo;
    }
}
