/*
 * The fields have no setters or constructor, so Gson fills them by reflection from the push JSON,
 * and any field missing from that JSON keeps its default.
 */
package com.xbq.xbqcore.bean;

/**
 * A friend request: userName asks otherUserName to be friends.
 */
public class JPushBean {
    /**
     * A missing id in the JSON leaves 0.
     */
    private long id;
    private String userName;
    private String otherUserName;
    private FriendRequestStatusEnum requestStatus;

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getOtherUserName() {
        return otherUserName;
    }

    public FriendRequestStatusEnum getRequestStatus() {
        return requestStatus;
    }
}
