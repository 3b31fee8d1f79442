/*
 * Holds the view that subclasses report to, and detachView drops that reference.
 */
package com.brarelor.app.module.main.presenter;

import com.brarelor.app.module.main.Interface.RefreshInterface;

public class BasePresenter<T extends RefreshInterface<?>> {
    protected T mView;

    public void detachView() {
        mView = null;
    }
}
