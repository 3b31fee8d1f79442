/*
 * Starting this service runs a job on the application's thread pool that, when LOAD_DATA_FLAG is 0
 * or absent, calls openDateBase on the AnnounceDBHelper singleton, then stops the service.
 */
package com.brarelor.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brarelor.app.MyApplication;
import com.brarelor.app.module.member.business.AnnounceDBHelper;

public class InitDataService extends Service {

	public static final String LOAD_DATA_FLAG = "load_data_flag";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {

		MyApplication.getApplication().getThreadPool()
				.execute(new Runnable() {
					@Override
					public void run() {
						// Locking on the service instance makes jobs from overlapping starts run
						// one at a time.
						synchronized (InitDataService.this) {
							if (intent != null) {
								int i = intent.getIntExtra(LOAD_DATA_FLAG, 0);
								switch (i) {
								case 0: {
									AnnounceDBHelper.getInstance(
											getApplicationContext())
											.openDateBase();
									break;
								}
								}
							}
							// This runs even when the intent is null, so a restart with no intent
							// does no work and just ends.
							InitDataService.this
									.stopService(new Intent(
											InitDataService.this,
											InitDataService.class));
						}
					}
				});
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
