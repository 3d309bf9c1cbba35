/*
 * A friend's last location as the server returns it: address text and time.
 */
package com.xbq.xbqcore.net.common.vo;

public class LocationVO {
    private String address;
    private long time;

    public String getAddress() {
        return address;
    }

    public long getTime() {
        return time;
    }
}
