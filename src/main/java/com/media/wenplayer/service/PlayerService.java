/*
 * Android Service whose onBind returns null, so binding clients receive no IBinder. The inner
 * binder type returns the enclosing service instance.
 */
package com.media.wenplayer.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class PlayerService extends Service {

    public WNPlayerBinder binder;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public class WNPlayerBinder extends Binder{
        public PlayerService getService(){
            return PlayerService.this;
        }
    }
}
