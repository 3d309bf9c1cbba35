/*
 * JSON body of a location ask; the requestCode comes back to the asker in the friend's reply.
 */
package com.xbq.xbqcore.net.common.dto;

public class AskForFriendLocationDto {
    private final String friendUserName;
    private final int requestCode;

    public AskForFriendLocationDto(String friendUserName, int requestCode) {
        this.friendUserName = friendUserName;
        this.requestCode = requestCode;
    }
}
