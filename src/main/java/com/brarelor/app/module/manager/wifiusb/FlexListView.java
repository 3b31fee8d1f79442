/*
 * A ListView subclass that adds nothing beyond the three standard View constructors; the
 * two-argument one is the one the layout inflater uses when the view appears in XML.
 */
package com.brarelor.app.module.manager.wifiusb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * WiFi 列表（act_choosessid 中使用）
 */
public class FlexListView extends ListView {

    public FlexListView(Context context) {
        super(context);
    }

    public FlexListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
