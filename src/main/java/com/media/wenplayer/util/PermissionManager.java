/*
 * Checks whether the activity holds read-external-storage permission. Only when it is denied does
 * it call shouldShowRequestPermissionRationale, whose result is discarded, so no permission
 * request is made here.
 */
package com.media.wenplayer.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionManager {

    public void check(Activity activity){
       int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
       if(permissionCheck == PackageManager.PERMISSION_DENIED){

            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }
}
