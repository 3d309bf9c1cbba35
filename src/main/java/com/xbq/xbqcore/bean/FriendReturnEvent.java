/*
 * Wraps the request parsed from a friend_return push so EventBus can route it by type.
 */
package com.xbq.xbqcore.bean;

public class FriendReturnEvent {
    private final JPushBean jPushBean;

    public FriendReturnEvent(JPushBean jPushBean) {
        this.jPushBean = jPushBean;
    }

    public JPushBean getjPushBean() {
        return jPushBean;
    }
}
