/*
 * Declares one callback that renders a loaded T object into a view.
 */
package com.brarelor.app.module.main.Interface;

public interface BaseInterface<T> {
	/**
	 * 加载数据的时候用来将获取的T的对象转化具体页面
	 */
	void  loadDataView(T t);
}
