package com.xbq.xbqcore.bean;

/**
 * A location ask from friendUserName, or, with an agreement, friendUserName's answer to mine.
 */
public class ReplyAskForFriendLocationMsg {
    private String friendUserName;
    private int requestCode;
    private Boolean agreement;

    public String getFriendUserName() {
        return friendUserName;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Boolean getAgreement() {
        return agreement;
    }
}
