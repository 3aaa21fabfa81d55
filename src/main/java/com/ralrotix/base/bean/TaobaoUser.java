/*
 * An empty class passed as taobaoInfo to the account service's Taobao login and associate calls.
 */
package com.ralrotix.base.bean;

public class TaobaoUser {
}
