package cn.jpush.android.api;

/**
 * Stand-in for the push service's custom message: its content and what kind of message it is.
 */
public class CustomMessage {
    public String message;
    public String contentType;
}
