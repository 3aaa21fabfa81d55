/*
 * Checks the request header that NetDataUtil builds, in its Gson and org.json forms. It sets under
 * Robolectric each source that the assertions rely on: account preferences, installed packages,
 * channel meta-data, the active network, ANDROID_ID and the telephony readings from setUp. It also
 * relies on the account service that Example.start registers. Separate tests cover a missing phone
 * permission and a null context.
 */
package com.ralrotix.base.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.google.gson.JsonObject;
import com.ralrotix.base.example.Example;
import com.ralrotix.base.utils.PreferencesManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NetDataUtilTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Example.start(app);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The header's imei and imsi are expected to echo these values, and the older header's
        // phone_number the line-1 number.
        shadowOf(telephony).setDeviceId("imei-1");
        shadowOf(telephony).setSubscriberId("imsi-1");
        shadowOf(telephony).setLine1Number("13900000000");
    }

    @Test
    public void buildsHeaderFromDeviceAppAndAccount() {
        // The header's accessToken is expected to be this stored token, not the null that the
        // account service's getAccessToken returns.
        PreferencesManager.getAccountPrivatePreference(app).edit().putString("access_token", "tok").commit();
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        // Only Taobao is installed, so through AppUtils isInstallTaobao is 1 and isInstallAlipay
        // is 0.
        shadowOf(app.getPackageManager()).installPackage(taobao);
        Bundle meta = new Bundle();
        meta.putInt("CHANNEL", 1001);
        // Meta-data on the app's own package gives ChanelUtils.getChannelID 1001; without it the
        // channel is -1, as the permission test shows.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Robolectric's NetworkInfo leaves out the type name that a device's has.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // A connected Wi-Fi network becomes the active one, which Machine.buildNetworkState reads
        // for net.
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");

        JsonObject phead = NetDataUtil.getPheadGson(app);
        assertEquals("tok", phead.get("accessToken").getAsString());
        // With gender_system unset the header shows 1; once 2 is stored below, it shows 2.
        assertEquals(1, phead.get("gender").getAsInt());
        assertEquals("13800138000", phead.get("phone_number").getAsString());
        assertEquals("unionid-1", phead.get("wechatUnionid").getAsString());
        assertEquals(1, phead.get("isMember").getAsInt());
        assertEquals(1, phead.get("isInstallTaobao").getAsInt());
        assertEquals(0, phead.get("isInstallAlipay").getAsInt());
        assertEquals(1001, phead.get("channel").getAsInt());
        // This is the versionName that Example.start set.
        assertEquals("1.0", phead.get("cversionname").getAsString());
        assertEquals("android-1", phead.get("phoneid").getAsString());
        assertEquals("imei-1", phead.get("imei").getAsString());
        assertEquals("imsi-1", phead.get("imsi").getAsString());
        // Robolectric's default locale is English, and its display size is read back for dpi
        // instead of being fixed.
        assertEquals("en", phead.get("lang").getAsString());
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels + "*" + metrics.heightPixels, phead.get("dpi").getAsString());
        assertEquals("WIFI", phead.get("net").getAsString());

        PreferencesManager.getAccountPrivatePreference(app).edit().putInt("gender_system", 2).commit();
        assertEquals(2, NetDataUtil.getPheadGson(app).get("gender").getAsInt());
    }

    @Test
    public void leavesPhoneReadingsEmptyWithoutPermission() {
        // Without the phone-state permission the telephony shadow throws SecurityException, which
        // Machine turns into empty strings.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        JsonObject phead = NetDataUtil.getPheadGson(app);
        assertEquals("", phead.get("imei").getAsString());
        assertEquals("", phead.get("imsi").getAsString());
        // This test sets no channel meta-data, so getChannelID falls back to -1.
        assertEquals(-1, phead.get("channel").getAsInt());
    }

    @Test
    public void buildsOlderJsonHeader() throws Exception {
        // The older org.json header gives access_token 123 although no token was stored, the
        // line-1 number as phone_number, and -1 for gender and userCreateTime.
        JSONObject phead = NetDataUtil.getPheadJson(app);
        assertEquals("123", phead.getString("access_token"));
        assertEquals("13900000000", phead.getString("phone_number"));
        assertEquals(-1, phead.getInt("gender"));
        assertEquals(-1, phead.getInt("userCreateTime"));
    }

    @Test
    public void buildsEmptyHeaderWithoutContext() {
        // A null context gives an empty header in both forms, not an exception.
        assertEquals(0, NetDataUtil.getPheadGson(null).size());
        assertEquals(0, NetDataUtil.getPheadJson(null).length());
    }
}
