/*
 * Base server reply; success stays false unless the server's JSON sets it.
 */
package com.xbq.xbqcore.net;

public class ApiResponse {
    boolean success;
    String message;

    public boolean success() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
