/*
 * Immutable wrapper carrying one AskFriendLocationEvent, set at construction and read back through
 * getEvent.
 */
package com.xbq.xbqcore.bean;

public class UpdataAskFriendLocationEvent {
    private final AskFriendLocationEvent event;

    public UpdataAskFriendLocationEvent(AskFriendLocationEvent event) {
        this.event = event;
    }

    public AskFriendLocationEvent getEvent() {
        return event;
    }
}
