/*
 * An empty class that the account service's updateUserInfo takes as its argument.
 */
package com.ralrotix.base.bean;

public class ChangeUserInfo {
}
