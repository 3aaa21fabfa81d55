package com.ralrotix.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {
    private static final String ACCOUNT_PRIVATE = "account_private";

    /**
     * The account's private preferences, where the account module keeps access_token and
     * gender_system.
     */
    public static SharedPreferences getAccountPrivatePreference(Context context) {
        return context.getSharedPreferences(ACCOUNT_PRIVATE, Context.MODE_PRIVATE);
    }
}
