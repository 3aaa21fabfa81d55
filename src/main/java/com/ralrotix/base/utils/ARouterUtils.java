/*
 * Wraps ARouter navigation for the app: plain route strings, JSON action strings parsed into
 * Action, a search screen fed from an action's launch parameters, a home-tab jump, and lookups of
 * module services by their provider routes. Failure handling differs by entry point: navigation
 * and launchAction catch exceptions, while navigationPath and the routing step of launchSearch let
 * them propagate.
 */
package com.ralrotix.base.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrotix.base.bean.Action;
import com.ralrotix.base.provider.IAccountService;
import com.ralrotix.base.provider.IAdverService;
import com.ralrotix.base.provider.IMainService;
import com.ralrotix.base.provider.IMallService;

import org.json.JSONObject;

public class ARouterUtils {
    public static void navigation(String action, Context context) {
        // Debug builds log every request, including empty ones, before the empty check.
        if (TestUtil.isDebugMode()) {
            Log.e("navigation", "action：" + action);
        }
        if (TextUtils.isEmpty(action)) {
            return;
        }

        try {
            ARouter.getInstance()
                    .build(Uri.parse(action)).navigation();
        } catch (Exception e) {
            e.printStackTrace();
            // Only debug builds show the route and error message; release builds just print the
            // trace.
            if (TestUtil.isDebugMode()) {
                ToastUtils.showSingleToast(context, action + ":" + e.getMessage());
            }
        }
    }

    public static void navigationPath(String path) {
        if (TestUtil.isDebugMode()) {
            Log.e("navigation", "path：" + path);
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ARouter.getInstance().build(path).navigation();
    }

    public static void launchAction(String actionString) {
        // -1 for both animations, passed unchanged to withTransition.
        launchAction(actionString, -1, -1);
    }

    /**
     * 跳转页面
     * @param actionString 页面信息
     */
    public static void launchAction(String actionString, int enterAnim, int exitAnim) {
        try {
            Action action = GsonUtil.fromJson(actionString, Action.class);
            if (action == null) return;
            // The full action JSON travels as the "action" extra, not only the launch route.
            ARouter.getInstance().build(Uri.parse(action.getLaunch()))
                    .withString("action", actionString)
                    .withTransition(enterAnim, exitAnim)
                    .navigation();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, from malformed JSON to an unroutable launch value, ends in the
            // unsupported-feature toast.
            toastNoFun();
        }
    }

    public static void launchSearch(String actionString) {
        Action action = GsonUtil.fromJson(actionString, Action.class);
        if (action == null) return;

        String extraData = null;
        String environment = null;
        String apiId = null;
        try {
            // Data is round-tripped through JSON to read keys from an object of unknown type;
            // optString gives "" for a missing key.
            if (action.getLaunchParams() != null) {
                environment = action.getLaunchParams().getEnvironment();
                Object data = action.getLaunchParams().getData();
                if (data != null) {
                    String json = GsonUtil.toJson(data);
                    JSONObject jo = new JSONObject(json);
                    extraData = jo.optString("keyword");
                    apiId = jo.optString("api_id");
                }
            }
        } catch (Exception e) {
            // A failure here keeps whatever values were set before it, and navigation still
            // proceeds.
            e.printStackTrace();
        }

        // Example: keyword "shoes" gives autoSkip true; a data object without keyword gives "" and
        // false; no data leaves null and false.
        boolean autoSkip = !TextUtils.isEmpty(extraData);

        ARouter.getInstance()
                .build("/search/SearchActivity")
                .withString("ExtraData", extraData)
                .withString("apiId", apiId)
                .withString("environment", environment)
                .withBoolean("autoSkip", autoSkip)
                .navigation();
    }

    /**
     * Each call performs a fresh ARouter lookup; NetDataUtil resolves the same route directly.
     */
    public static IAccountService newAccountService() {
        return (IAccountService) ARouter.getInstance().build("/account/provider/AccountServiceImp").navigation();
    }

    public static IAdverService newAdverService() {
        return (IAdverService) ARouter.getInstance().build("/advertise/provider/AdvertiseTaskService").navigation();
    }

    public static IMallService newIMallService(){
        return (IMallService) ARouter.getInstance().build("/mall/provider/MallService").navigation();
    }

    public static void launchWebActivity(String url) {
        NativeJumpUtil.jumpCommweb(url);
    }

    public static void launchHomeTab(String tabName) {
        ARouter.getInstance()
                .build(Uri.parse("/main/MainActivity"))
                .withString("tabName", tabName)
                .navigation();
    }

    public static void toastNoFun() {
        // Uses the context held by ContextUtil rather than one supplied by the caller.
        ToastUtils.showSingleToast(ContextUtil.get().getContext(), "功能暂不支持，敬请期待！");
    }

    public static IMainService newIMainService() {
        return (IMainService) ARouter.getInstance().build("/main/provider/MainService").navigation();
    }

    public interface OnSkipProductListener {
        void onSkipProduct(String product);
    }
}
