/*
 * Shows toast messages from any thread by posting the Toast creation to the main thread through
 * ThreadUtils.mainPost. Overloads without a Context use the application context from DataManager,
 * and overloads without a length use LENGTH_SHORT.
 */
package com.daldatix.android.ucampus.mobile.Utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.daldatix.android.ucampus.mobile.manager.DataManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ToastUtils {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    public static void show(@NonNull CharSequence text) {
        show(DataManager.getInstance().getApplicationContext(), text, LENGTH_SHORT);
    }

    public static void show(@NonNull CharSequence text, @ToastLength int length) {
        show(DataManager.getInstance().getApplicationContext(), text, length);
    }

    public static void show(@NonNull Context context, @NonNull CharSequence text) {
        show(context, text, LENGTH_SHORT);
    }

    public static void show(@NonNull final Context context, @NonNull final CharSequence text, @ToastLength final int length) {
        // Posted even when already on the main thread, so the toast appears after the current
        // main-thread work finishes.
        ThreadUtils.mainPost(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, length).show();
            }
        });
    }

    /**
     * Lets lint flag length arguments other than the two Toast constants; the annotation is not
     * kept at run time.
     */
    @IntDef({LENGTH_SHORT, LENGTH_LONG})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ToastLength {}
}
