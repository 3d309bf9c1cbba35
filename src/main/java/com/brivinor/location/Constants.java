package com.brivinor.location;

import com.xbq.xbqcore.bean.ReplyAskForFriendLocationMsg;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    /**
     * Friends' agreements to my location asks that are not yet spent on a view of their location.
     */
    public static final List<ReplyAskForFriendLocationMsg> agreeMsgList = new ArrayList<>();
}
