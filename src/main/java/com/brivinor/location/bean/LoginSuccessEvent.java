/*
 * An empty marker type whose class alone carries meaning, with no fields.
 */
package com.brivinor.location.bean;

public class LoginSuccessEvent {
}
