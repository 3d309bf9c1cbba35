/*
 * Pairs a location message with a flag that tells a reply from an ask; both are fixed at
 * construction and exposed read-only.
 */
package com.xbq.xbqcore.bean;

public class AskFriendLocationEvent {
    private final ReplyAskForFriendLocationMsg locationMsg;
    private final boolean reply;

    public AskFriendLocationEvent(ReplyAskForFriendLocationMsg locationMsg, boolean reply) {
        this.locationMsg = locationMsg;
        this.reply = reply;
    }

    public ReplyAskForFriendLocationMsg getLocationMsg() {
        return locationMsg;
    }

    public boolean isReply() {
        return reply;
    }
}
