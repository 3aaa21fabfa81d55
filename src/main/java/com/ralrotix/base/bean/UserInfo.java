package com.ralrotix.base.bean;

/**
 * The user that the account service returns, filled by Gson from the user JSON.
 */
public class UserInfo {
    private String phone_number;

    public String getPhone_number() {
        return phone_number;
    }
}
