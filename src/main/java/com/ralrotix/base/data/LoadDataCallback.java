/*
 * An empty callback interface passed to the account service's logout, Taobao unbind and associate
 * calls.
 */
package com.ralrotix.base.data;

public interface LoadDataCallback {
}
