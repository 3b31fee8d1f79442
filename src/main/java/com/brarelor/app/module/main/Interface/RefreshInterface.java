/*
 * Adds show and hide loading callbacks to the data-rendering view contract.
 */
package com.brarelor.app.module.main.Interface;

public interface RefreshInterface<T> extends BaseInterface<T> {
	void showLoading();
	void hideLoading();
}
