/*
 * Reports whether the Taobao or Alipay app is installed, as 1 or 0, by asking the package manager
 * for that package by name.
 */
package com.ralrotix.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * 1 when Taobao is installed, else 0.
     */
    public static int hasInstallTaoBao(Context context) {
        return isInstalled(context, "com.taobao.taobao");
    }

    /**
     * 1 when Alipay is installed, else 0.
     */
    public static int hasInstallAliPay(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    private static int isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra details, because only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
