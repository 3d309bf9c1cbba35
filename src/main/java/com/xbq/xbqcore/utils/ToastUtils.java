/*
 * Posts a short toast to the main looper, so it may be called from network threads.
 */
package com.xbq.xbqcore.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xbq.xbqcore.base.BaseApplication;

public class ToastUtils {
    public static void showToast(String message) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show());
    }
}
