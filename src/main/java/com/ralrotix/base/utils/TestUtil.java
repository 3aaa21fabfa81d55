package com.ralrotix.base.utils;

import android.content.pm.ApplicationInfo;

public class TestUtil {

    /**
     * True when the app is built debuggable.
     */
    public static boolean isDebugMode() {
        return (ContextUtil.get().getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
