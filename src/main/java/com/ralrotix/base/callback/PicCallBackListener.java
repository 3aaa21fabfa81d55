/*
 * An empty listener interface handed to the account service's openSystemPic.
 */
package com.ralrotix.base.callback;

public interface PicCallBackListener {
}
