/*
 * JSON body holding the password that confirms deleting one's own account.
 */
package com.xbq.xbqcore.net.common.dto;

public class DeleteUserBySelfDto {
    private final String password;

    public DeleteUserBySelfDto(String password) {
        this.password = password;
    }
}
