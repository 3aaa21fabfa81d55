/*
 * Sets the library up under Robolectric the way an app would, and runs one end-to-end example.
 * start gives ContextUtil the application, seeds ARouter's route cache so that init loads
 * ARouter's own routes, points ARouter at this test's application, then registers empty pages and
 * providers under the paths the library navigates to. The other test classes call start from their
 * setUp, so it runs before any routing or header building, and they call text to read request
 * bodies back.
 */
package com.ralrotix.base.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.ralrotix.base.bean.ChangeUserInfo;
import com.ralrotix.base.bean.TaobaoUser;
import com.ralrotix.base.bean.UserInfo;
import com.ralrotix.base.callback.BaseAvatar;
import com.ralrotix.base.callback.MallCallback;
import com.ralrotix.base.callback.PicCallBackListener;
import com.ralrotix.base.data.LoadDataCallback;
import com.ralrotix.base.net.CustomBody;
import com.ralrotix.base.provider.IAccountService;
import com.ralrotix.base.provider.IAdverService;
import com.ralrotix.base.provider.IMainService;
import com.ralrotix.base.provider.IMallService;
import com.ralrotix.base.utils.ARouterUtils;
import com.ralrotix.base.utils.ContextUtil;
import com.ralrotix.base.utils.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import okhttp3.RequestBody;
import okio.Buffer;

/**
 * The app's part of this library, under Robolectric: it hands the library its context, starts
 * ARouter and registers the other modules' pages and services that the library routes to. Run by
 * {@code mvn -q test -Dtest=Example}.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Starts the library in the app, as the app's Application.onCreate would.
     */
    public static void start(Application app) {
        // Library helpers such as TestUtil.isDebugMode read the application from ContextUtil
        // instead of taking a context, so it is stored before anything routes.
        ContextUtil.get().init(app);
        // Robolectric has no dex for ARouter to scan: its own routes come from the cache that it
        // reads when the package's version is unchanged.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // A fixed versionName, copied with the versionCode into the LAST_VERSION fields below,
        // makes the stored version match the package's version.
        info.versionName = "1.0";
        // The set names ARouter's generated root and provider classes for its api module; the
        // app's own routes are not in it and are added later by route.
        app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(
                        "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
                        "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi")))
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .commit();
        // ARouter.getInstance only works after init, so every route and navigation call comes
        // after this line.
        ARouter.init(app);
        // ARouter starts once a process and keeps its first application, while Robolectric gives
        // each test a new one in the same process: point it at this one.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(Example.class.getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        // ARouterUtilsTest expects each ARouterUtils new…Service call to return the class
        // registered here for its interface.
        route(RouteType.PROVIDER, AccountService.class, "/account/provider/AccountServiceImp");
        route(RouteType.PROVIDER, AdverService.class, "/advertise/provider/AdvertiseTaskService");
        route(RouteType.PROVIDER, MallService.class, "/mall/provider/MallService");
        route(RouteType.PROVIDER, MainService.class, "/main/provider/MainService");
        // Pages opened by launchHomeTab, launchSearch, launchWebActivity,
        // NativeJumpUtil.jumpCommweb or an action's launch value need a route here.
        route(RouteType.ACTIVITY, MainActivity.class, "/main/MainActivity");
        route(RouteType.ACTIVITY, SearchActivity.class, "/search/SearchActivity");
        route(RouteType.ACTIVITY, CommWebActivity.class, "/web/CommWebActivity");
        route(RouteType.ACTIVITY, DetailActivity.class, "/goods/DetailActivity");
    }

    private static void route(RouteType type, Class<?> destination, String path) {
        // The group is the first path segment: "/goods/DetailActivity".split("/") gives ["",
        // "goods", "DetailActivity"], so the group is goods; this works only for paths that start
        // with a slash.
        String group = path.split("/")[1];
        // The detail page takes its goods id from a route URI's query.
        Map<String, Integer> params = destination == DetailActivity.class
                ? Collections.singletonMap("id", TypeKind.STRING.ordinal()) : null;
        // Typing id as a string, by TypeKind.STRING's ordinal, puts "/goods/DetailActivity?id=42"
        // into the extras as the String "42"; other routes pass null params.
        RouteMeta meta = RouteMeta.build(type, destination, path, group, params, -1, Integer.MIN_VALUE);
        ARouter.getInstance().addRouteGroup(routes -> routes.put(path, meta));
    }

    /**
     * Writes a request body into an okio Buffer and reads it back as UTF-8, so tests can parse
     * what would be sent.
     */
    public static String text(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void run() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        start(app);

        JsonObject fields = new JsonObject();
        fields.addProperty("goods_id", 1001);
        fields.addProperty("task_type", 7);
        // getData also adds a phead object to fields itself, so the printed body carries the
        // account and device header too.
        System.out.println("body: " + text(CustomBody.getData(fields)));

        ARouterUtils.launchAction("{\"launch\":\"/goods/DetailActivity\",\"launchParams\":{\"environment\":\"prod\"}}");
        // Robolectric records started activities instead of running them; this takes one recorded
        // intent, or null when none is left.
        Intent page = shadowOf(app).getNextStartedActivity();
        System.out.println("opened: " + page.getComponent().getClassName());
        for (String key : page.getExtras().keySet()) {
            Object value = page.getExtras().get(key);
            // Array extras are printed item by item, since an array's own toString shows only its
            // type and hash.
            System.out.println("  " + key + " = " + (value instanceof Object[] ? Arrays.toString((Object[]) value) : value));
        }
    }

    /**
     * These pages are empty, because the tests only check which class an intent names and which
     * extras it carries.
     */
    public static class MainActivity extends Activity {
    }

    public static class SearchActivity extends Activity {
    }

    public static class CommWebActivity extends Activity {
    }

    public static class DetailActivity extends Activity {
    }

    /**
     * ARouter creates each provider through its no-argument constructor, and init has nothing to
     * set up here.
     */
    public static class AdverService implements IAdverService {
        @Override public void init(Context context) { }
    }

    public static class MallService implements IMallService {
        @Override public void init(Context context) { }
    }

    public static class MainService implements IMainService {
        @Override public void init(Context context) { }
    }

    /**
     * The account module's service: a member with a phone number, a unionid and membership.
     */
    public static class AccountService implements IAccountService {
        @Override public void init(Context context) { }
        /**
         * Built through GsonUtil so that the number lands in UserInfo's phone_number field, which
         * the header and body tests expect to be 13800138000.
         */
        @Override public UserInfo getUserInfo() { return GsonUtil.fromJson("{\"phone_number\":\"13800138000\"}", UserInfo.class); }
        /**
         * The header shows this value as wechatUnionid.
         */
        @Override public String getUnionid() { return "unionid-1"; }
        /**
         * The header shows this value as isMember 1.
         */
        @Override public boolean hasMember() { return true; }
        /**
         * The methods from here on only satisfy the interface: they do nothing or return false or
         * null.
         */
        @Override public String getSecondAutoUrl() { return null; }
        @Override public void gotoYouZanLogin() { }
        @Override public void gotoYouZanLogout(LoadDataCallback callback) { }
        @Override public BaseAvatar openSystemPic(Activity activity, int faceId, PicCallBackListener listener) { return null; }
        @Override public boolean hasBindPhone() { return false; }
        /**
         * Returns null, yet NetDataUtilTest still finds in the header the token that it stored in
         * the account preferences.
         */
        @Override public String getAccessToken() { return null; }
        @Override public boolean getOldTaoBaoLogin() { return false; }
        @Override public void saveOldTaoBaoLogin() { }
        @Override public void cleanUserData() { }
        @Override public void saveUserInfo(UserInfo userInfo) { }
        @Override public void updateUserGender(int gender, MallCallback callback) { }
        @Override public void updateUserInfo(ChangeUserInfo changeUserInfo, MallCallback callback) { }
        @Override public void gotoLoginWithTaoBao(TaobaoUser taobaoInfo, MallCallback callback) { }
        @Override public void taoBaoUnBind(LoadDataCallback callback) { }
        @Override public void gotoNewAssociate(TaobaoUser taobaoInfo, int retryCount, LoadDataCallback loadDataCallback) { }
        @Override public boolean isNeedRecord() { return false; }
        @Override public boolean isHavedAuthTb() { return false; }
        @Override public boolean isNewHavedLogin() { return false; }
        @Override public void saveNewLoginResult(String token, String weChatId, UserInfo userInfo, boolean isForce) { }
        @Override public void saveLoginResult(String token, boolean isForce) { }
        @Override public void saveLoginResult(String token) { }
        @Override public boolean needAutoWeb() { return false; }
    }
}
