package com.ralrotix.base.utils;

import android.content.Context;

/**
 * Holds the application's context, which the app hands in once at start.
 */
public class ContextUtil {
    private static final ContextUtil INSTANCE = new ContextUtil();

    private Context context;

    public static ContextUtil get() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
