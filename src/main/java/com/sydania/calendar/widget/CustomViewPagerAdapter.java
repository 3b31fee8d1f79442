/*
 * Presents a fixed 1000-page pager backed by a small array of reused views: page p shows views[p %
 * views.length]. getAllItems exposes that array so the page listeners can set each view's month or
 * year.
 */
package com.sydania.calendar.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 循环使用几个日历视图的ViewPager适配器：第position页用views[position % views.length]
 */
public class CustomViewPagerAdapter<V extends View> extends PagerAdapter {
    private V[] views;

    public CustomViewPagerAdapter(V[] views) {
        this.views = views;
    }

    public V[] getAllItems() {
        return views;
    }

    @Override
    public int getCount() {
        // The count is fixed; with START at 498, about 498 pages are available in each direction.
        return 1000;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        V view = views[position % views.length];
        // The same view serves every page that differs by views.length, so it is detached from any
        // earlier container before being added.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key.
        return view == object;
    }
}
