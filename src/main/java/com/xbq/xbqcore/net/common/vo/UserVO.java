/*
 * One friend as listed by the server; being Serializable, it fits in Intent extras.
 */
package com.xbq.xbqcore.net.common.vo;

import java.io.Serializable;

public class UserVO implements Serializable {
    private String userName;

    public String getUserName() {
        return userName;
    }
}
