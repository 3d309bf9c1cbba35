package cn.jpush.android.api;

/**
 * Stand-in for the push client's custom message.
 */
public class CustomMessage {
    public String message;
    public String contentType;
}
