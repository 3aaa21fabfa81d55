package com.ralrotix.base.utils;

import com.alibaba.android.arouter.launcher.ARouter;

public class NativeJumpUtil {

    /**
     * Opens the app's common web page on the url.
     */
    public static void jumpCommweb(String url) {
        ARouter.getInstance().build("/web/CommWebActivity").withString("url", url).navigation();
    }
}
