/*
 * Builds signed JSON request bodies: getData merges a device and user header from NetDataUtil into
 * the caller's Gson object, converts it to a fastjson object, signs it with getSign, optionally
 * adds a task signature from getSignature, and serializes the result as a UTF-8 JSON RequestBody.
 * getSign runs before signature, timestamp and sign are added, so those three fields are not
 * covered by it.
 */
package com.ralrotix.base.net;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.socks.library.KLog;
import com.ralrotix.base.utils.AscSortJsonUtils;
import com.ralrotix.base.utils.ContextUtil;
import com.ralrotix.base.utils.MD5Util;
import com.ralrotix.base.utils.Machine;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CustomBody {

    /**
     * Secret mixed into both digests, placed at the start and at the end of each signed string.
     */
    private static final String MD5_KEY = "MD5_KEY_PLACEHOLDER";

    /**
     * 添加公共头并签名，生成请求体
     *
     * @param jsonObject 请求参数
     * @return 请求体
     */
    public static RequestBody getData(JsonObject jsonObject) {
        // Mutates the caller's object, so a reused object carries the phead into later calls.
        jsonObject.add("phead", NetDataUtil.getPheadGson(ContextUtil.get().getContext()));
        JSONObject jsonObjectValue = JSONObject.parseObject(new Gson().toJson(jsonObject));
        String signFinish = getSign(jsonObjectValue);
        if (jsonObject.has("task_type")) {
            long time = System.currentTimeMillis();
            // task_type must be a JSON primitive for getAsString; the same millisecond value is
            // both signed here and sent as timestamp.
            String sign = getSignature(Machine.getAndroidId(ContextUtil.get().getContext())
                    , jsonObject.get("task_type").getAsString(), time);
            jsonObjectValue.put("signature", sign);
            jsonObjectValue.put("timestamp", time);
        }
        if (jsonObject.has("extra_parameter")) {
            // Replaces the already signed parsed value with its string form.
            jsonObjectValue.put("extra_parameter", jsonObject.get("extra_parameter").getAsString());
        }
        jsonObjectValue.put("sign", signFinish);
        // Null map values are kept, null strings become "" and null lists become [].
        String data = JSONObject.toJSONString(jsonObjectValue, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteNullListAsEmpty);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data);

    }

    /**
     * 任务签名
     * md5-key|androidId|prdid|task_type|timestamp|md5-key
     *
     * @return 签名
     */
    private static String getSignature(String androidId, String task_type, long timeStamp) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(MD5_KEY);
        buffer.append("|");
        buffer.append(androidId);
        buffer.append("|");
        buffer.append(18400);
        buffer.append("|");
        buffer.append(task_type);
        buffer.append("|");
        buffer.append(timeStamp);
        buffer.append("|");
        buffer.append(MD5_KEY);
        return MD5Util.EncoderByMd5(buffer.toString());
    }

    public static String getSign(JSONObject jsonObject) {
        String jsonValue = AscSortJsonUtils.sortJson(jsonObject);
        StringBuilder processBefore = new StringBuilder("");
        processBefore.append(MD5_KEY);
        processBefore.append(jsonValue);
        processBefore.append(MD5_KEY);

        // Uppercased digest, unlike getSignature, which returns MD5Util's output unchanged.
        String endSign = MD5Util.EncoderByMd5(processBefore.toString()).toUpperCase();
        KLog.i("--加签后参数--[{}]", endSign);
        return endSign;
    }
}
