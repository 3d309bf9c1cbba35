package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the push client (not served). The service is the host: it sends ACTION_MESSAGE_RECEIVED
 * with the message and its content type to the user of the alias.
 */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    private static String alias;

    public static void init(Context context) {
        // The service runs in the host, so the client has nothing to start.
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static String getAlias() {
        return alias;
    }
}
