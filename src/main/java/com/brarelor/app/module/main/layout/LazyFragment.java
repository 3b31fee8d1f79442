/*
 * onFirstUserVisible runs on the second call to initPrepare, which onActivityCreated and the first
 * visible hint each make, in whichever order they arrive. The first of those calls only marks the
 * fragment as prepared. This way data loads only after the views exist and the user can see the
 * fragment.
 */
package com.brarelor.app.module.main.layout;

import android.os.Bundle;

/**
 * 懒加载Fragment：界面准备好且第一次对用户可见时调用onFirstUserVisible，
 * 之后每次可见/不可见时调用onUserVisible/onUserInvisible
 */
public abstract class LazyFragment extends BaseFragment {
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    private boolean isPrepared;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            // A pager can send a false hint before the page has ever been shown; skipping the
            // first one prevents onUserInvisible from firing for a page the user never saw.
            if (isFirstInvisible) {
                isFirstInvisible = false;
            } else {
                onUserInvisible();
            }
        }
    }

    /**
     * For example, when a page's visible hint arrives before onActivityCreated, the hint only sets
     * isPrepared, and the later onActivityCreated call starts the loading.
     */
    private synchronized void initPrepare() {
        if (isPrepared) {
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    /**
     * 第一次对用户可见，在这里加载数据
     */
    public abstract void onFirstUserVisible();

    public void onUserVisible() {
    }

    public void onUserInvisible() {
    }
}
