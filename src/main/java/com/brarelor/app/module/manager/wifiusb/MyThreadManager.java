/*
 * Keeps one fixed pool of five worker threads, created on the first getInstance() call through a
 * holder class whose initialisation the JVM runs once. Tasks go in through subMitThread, and
 * getCurrentThreadCount reports busy threads, or -1 when there is no pool.
 */
package com.brarelor.app.module.manager.wifiusb;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class MyThreadManager {
	private ExecutorService threadPool;

	private MyThreadManager() {
		if (threadPool == null) {
			initThreadPool();
		}
	}

	private static class MyThreadManagerHolder {
		private static MyThreadManager sInstance = new MyThreadManager();
	}

	public static MyThreadManager getInstance() {
		return MyThreadManagerHolder.sInstance;
	}

	private void initThreadPool() {
		threadPool = Executors.newFixedThreadPool(5);
	}

	public void subMitThread(Runnable runnable) {
		if (threadPool == null) {
			initThreadPool();
		}
		threadPool.submit(runnable);
	}

	public int getCurrentThreadCount() {
		int count;
		if (null == threadPool) {
			count = -1;
		} else {
			ThreadPoolExecutor poolExecutor = (ThreadPoolExecutor) threadPool;
			count = poolExecutor.getActiveCount();
		}
		return count;
	}
}
