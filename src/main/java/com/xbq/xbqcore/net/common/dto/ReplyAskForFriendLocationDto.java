/*
 * JSON body answering a location ask: the asker's name, the requestCode from that ask, and whether
 * it is granted.
 */
package com.xbq.xbqcore.net.common.dto;

public class ReplyAskForFriendLocationDto {
    private final String friendUserName;
    private final int requestCode;
    private final boolean agreement;

    public ReplyAskForFriendLocationDto(String friendUserName, int requestCode, boolean agreement) {
        this.friendUserName = friendUserName;
        this.requestCode = requestCode;
        this.agreement = agreement;
    }
}
