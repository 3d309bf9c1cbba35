/*
 * Wraps the request parsed from a friend_add push so EventBus can route it by type.
 */
package com.xbq.xbqcore.bean;

public class FriendAddEvent {
    private final JPushBean jPushBean;

    public FriendAddEvent(JPushBean jPushBean) {
        this.jPushBean = jPushBean;
    }

    public JPushBean getjPushBean() {
        return jPushBean;
    }
}
