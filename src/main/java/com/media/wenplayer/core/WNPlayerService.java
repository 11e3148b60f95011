/*
 * Android Service with an inner Binder whose getService returns the enclosing service instance;
 * onBind gives clients no binder.
 */
package com.media.wenplayer.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class WNPlayerService extends Service {

	public class WNPlayerBinder extends Binder {
		public WNPlayerService getService() {
			return WNPlayerService.this;
		}
	}

	public WNPlayerBinder binder;

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
