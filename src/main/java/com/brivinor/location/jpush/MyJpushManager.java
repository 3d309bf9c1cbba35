/*
 * Starts the JPush client, then sets this device's alias to the cached user's name, so pushes
 * addressed to that user can reach it.
 */
package com.brivinor.location.jpush;

import android.content.Context;

import com.xbq.xbqcore.utils.CacheUtils;

import cn.jpush.android.api.JPushInterface;

public class MyJpushManager {
    public static void registerJpushManager(Context context) {
        JPushInterface.init(context);
        // 1 is the sequence number for this alias call, and getUserPassword must return a stored
        // user here.
        JPushInterface.setAlias(context, 1, CacheUtils.getUserPassword().getUserName());
    }
}
