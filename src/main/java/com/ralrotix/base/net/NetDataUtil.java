/*
 * Assembles the common request header (phead) of device, app, channel and account fields that
 * CustomBody.getData attaches to each signed body. getPheadGson is the live builder: it looks up
 * the account service through ARouter, then fills a Gson JsonObject from Machine, ChanelUtils,
 * AppUtils, the account preferences and the account service. getPheadJson is an older org.json
 * variant with mostly fixed placeholder values and no account lookup. Both return an empty object
 * when the context is null.
 */
package com.ralrotix.base.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.ralrotix.base.chanel.ChanelUtils;
import com.ralrotix.base.provider.IAccountService;
import com.ralrotix.base.utils.AppUtils;
import com.ralrotix.base.utils.Machine;
import com.ralrotix.base.utils.PreferencesManager;

import org.json.JSONException;
import org.json.JSONObject;

public class NetDataUtil {

    /**
     * Deprecated; CustomBody uses getPheadGson instead.
     */
    @Deprecated
    public static JSONObject getPheadJson(Context mContext) {
        JSONObject phead = new JSONObject();
        if (null != mContext) {
            // A JSONException stops filling at that key, and the partly filled object is still
            // returned.
            try {
                phead.put("pversion", 30);//产品版本号
                phead.put("cversionname", Machine.buildVersion(mContext));//App版本号
                phead.put("phoneid", Machine.getAndroidId(mContext));
                phead.put("imei", Machine.getIMEI(mContext));//设备标识
                phead.put("idfa", "");
                phead.put("cversion", Machine.buildVersionCode(mContext));//客户端版本号
                phead.put("channel", ChanelUtils.getChannelID(mContext));//渠道号
                // -1 marks unknown numeric fields and "" unknown text fields throughout this
                // builder.
                phead.put("original_channel", -1);//原始渠道id
                phead.put("activity_channel", -1);//激活渠道
                phead.put("lang", Machine.language(mContext));
                phead.put("local", "");//国家简写
                phead.put("sdk", "");
                phead.put("imsi", Machine.getCnUser(mContext));
                // Formatted as release-apiLevel, for example "10-29".
                phead.put("sys", android.os.Build.VERSION.RELEASE + "-"
                        + android.os.Build.VERSION.SDK_INT);//系统版本
                phead.put("dpi", Machine.getDisplay(mContext));//手机分辨率
                phead.put("phone", android.os.Build.MODEL);//手机型号
                // Fixed value under the snake_case key; getPheadGson instead sends the stored
                // token under accessToken.
                phead.put("access_token", "123");//用户token
                phead.put("resolution", "");
                phead.put("net", Machine.buildNetworkState(mContext));//网络状态
                phead.put("cip", "");//真实ip地址
                phead.put("lng", "");//经度
                phead.put("lat", "");//纬度
                phead.put("cityid", "");//用户城市id
                phead.put("gcityid", "");//用户城市id
                phead.put("platform", "android");//平台类型ios android
                // Same key as above, so this put overwrites the earlier cversionname with the same
                // value.
                phead.put("cversionname", Machine.buildVersion(mContext));//版本名
                phead.put("advid", "");
                phead.put("time_zone", "");
                phead.put("timezoneid", "");
                phead.put("userCreateTime", -1);//用户创建时间
                phead.put("phone_number", Machine.getPhoneNumber(mContext));
                phead.put("referrer", "");
                phead.put("android_id", Machine.getAndroidId(mContext));
                phead.put("carrier", "");
                phead.put("mac", "");
                phead.put("gender", -1);
                phead.put("available_capacity", -1);
                phead.put("capacity", -1);
                phead.put("memory", -1);
                phead.put("serial_id", -1);
                phead.put("brand", "");
                phead.put("channel_name", "");
                phead.put("ph", "");
                phead.put("pw", "");
                phead.put("densty", "");
                phead.put("vendor", "");
                phead.put("ua", "");
                phead.put("shumeiid", "");
                // Product id; CustomBody.getSignature signs the same value in its prdid slot.
                phead.put("prdid", 18400);//产品ID
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return phead;
    }

    public static JsonObject getPheadGson(Context mContext) {
        // Resolved before the context check, so the lookup runs even when mContext is null; it
        // uses the same route as ARouterUtils.newAccountService.
        IAccountService accountService = (IAccountService) ARouter.getInstance().build("/account/provider/AccountServiceImp").navigation();
        String number = "";
        // getUserInfo is called twice; phone_number stays "" when no user info exists.
        if (null != accountService.getUserInfo()) {
            number = accountService.getUserInfo().getPhone_number();
        }

        JsonObject phead = new JsonObject();
        if (null != mContext) {
            phead.addProperty("pversion", 30);//产品版本号
            phead.addProperty("cversionname", Machine.buildVersion(mContext));//App版本号
            phead.addProperty("phoneid", Machine.getAndroidId(mContext));
            phead.addProperty("imei", Machine.getIMEI(mContext));//设备标识
            phead.addProperty("idfa", "");
            phead.addProperty("cversion", Machine.buildVersionCode(mContext));//客户端版本号
            phead.addProperty("channel", ChanelUtils.getChannelID(mContext));//渠道号
            phead.addProperty("original_channel", -1);//原始渠道id
            phead.addProperty("activity_channel", -1);//激活渠道
            phead.addProperty("lang", Machine.language(mContext));
            phead.addProperty("local", "");//国家简写
            // Sends the numeric API level where the org.json variant sends "".
            phead.addProperty("sdk", Build.VERSION.SDK_INT);
            phead.addProperty("imsi", Machine.getCnUser(mContext));
            phead.addProperty("sys", android.os.Build.VERSION.RELEASE + "-"
                    + android.os.Build.VERSION.SDK_INT);//系统版本
            phead.addProperty("dpi", Machine.getDisplay(mContext));//手机分辨率
            phead.addProperty("phone", android.os.Build.MODEL);//手机型号
            // Account-private preferences supply both the token here and the gender below.
            SharedPreferences userCenterLogin = PreferencesManager.getAccountPrivatePreference(mContext);
            // Camel-case key here versus access_token in getPheadJson; an absent token is sent as
            // "".
            phead.addProperty("accessToken", userCenterLogin.getString("access_token", ""));//用户token
            phead.addProperty("resolution", "");
            phead.addProperty("net", Machine.buildNetworkState(mContext));//网络状态
            phead.addProperty("cip", "");//真实ip地址
            phead.addProperty("lng", "");//经度
            phead.addProperty("lat", "");//纬度
            phead.addProperty("cityid", "");//用户城市id
            phead.addProperty("gcityid", "");//用户城市id
            phead.addProperty("platform", "android");//平台类型ios android
            // Repeats the cversionname key; addProperty replaces the earlier entry with the same
            // value.
            phead.addProperty("cversionname", Machine.buildVersion(mContext));//版本名
            phead.addProperty("advid", "");
            phead.addProperty("time_zone", "");
            phead.addProperty("timezoneid", "");
            // Empty string here, whereas the older builder sends -1.
            phead.addProperty("userCreateTime", "");//用户创建时间
            phead.addProperty("phone_number", number);
            phead.addProperty("referrer", "");
            phead.addProperty("android_id", Machine.getAndroidId(mContext));
            phead.addProperty("carrier", "");
            phead.addProperty("mac", "");
            // Stored gender, defaulting to 1 when the preference key is absent; getPheadJson sends
            // -1.
            phead.addProperty("gender", PreferencesManager.getAccountPrivatePreference(mContext).getInt("gender_system", 1));
            phead.addProperty("available_capacity", -1);
            phead.addProperty("capacity", -1);
            phead.addProperty("memory", -1);
            phead.addProperty("serial_id", -1);
            phead.addProperty("brand", "");
            phead.addProperty("channel_name", "");
            phead.addProperty("ph", "");
            phead.addProperty("pw", "");
            phead.addProperty("densty", "");
            phead.addProperty("vendor", "");
            phead.addProperty("ua", "");
            phead.addProperty("shumeiid", "");
            phead.addProperty("prdid", 18400);//产品ID

            // Fields from here on exist only in this builder, not in getPheadJson.
            phead.addProperty("isInstallTaobao", AppUtils.hasInstallTaoBao(mContext));// 是否安装淘宝，0 否 1 是
            phead.addProperty("isInstallAlipay", AppUtils.hasInstallAliPay(mContext));// 是否安装支付宝，0 否 1 是
            // Boolean membership flag mapped to 1 or 0.
            phead.addProperty("isMember",  accountService.hasMember() ? 1 : 0); //是否是会员 1是 0否
            // A null unionid is stored as JSON null by Gson's addProperty and then passes into
            // CustomBody's body.
            phead.addProperty("wechatUnionid", accountService.getUnionid()); //微信unionid
        }
        // A new object is built on each call; the caller adds it under the phead key.
        return phead;
    }
}
