/*
 * The three request states that JPushBean's requestStatus can hold.
 */
package com.xbq.xbqcore.bean;

public enum FriendRequestStatusEnum {
    WAIT, ACCEPT, REFUSE
}
