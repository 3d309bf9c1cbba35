/*
 * Starts PayActivity on top of the given activity, with an intent that carries no extras.
 */
package com.xbq.xbqcore.utils;

import android.app.Activity;
import android.content.Intent;

import com.xbq.xbqcore.pay.PayActivity;

public class NavigationUtils {
    public static void goActPay(Activity activity) {
        activity.startActivity(new Intent(activity, PayActivity.class));
    }
}
