/*
 * Checks the body that CustomBody.getData builds: its content type, the phead it adds, and the
 * sign over the sorted fields. It checks the signature and timestamp that appear for a body with
 * task fields, and their absence for a plain body, by recomputing each MD5 with KEY. It also
 * checks AscSortJsonUtils's ordering. setUp starts the library through Example and fixes
 * ANDROID_ID, which goes into the signature.
 */
package com.ralrotix.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrotix.base.example.Example;
import com.ralrotix.base.utils.AscSortJsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.TreeMap;

import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class CustomBodyTest {
    /**
     * Both expected hashes start and end with this key, so it has to equal the key that CustomBody
     * signs with.
     */
    private static final String KEY = "MD5_KEY_PLACEHOLDER";

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Example.start(app);
        // ANDROID_ID is part of the signature input, so it is fixed to android-1 for the expected
        // string below.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
    }

    @Test
    public void signsFieldsHeaderAndTask() throws Exception {
        JsonObject fields = new JsonObject();
        fields.addProperty("goods", "tea");
        fields.addProperty("task_type", 7);
        fields.addProperty("extra_parameter", 5);
        RequestBody body = CustomBody.getData(fields);

        assertEquals("application/json;charset=UTF-8", body.contentType().toString());
        // getData writes phead into the caller's own fields object as well as into the body.
        assertTrue(fields.has("phead"));
        JsonObject sent = JsonParser.parseString(Example.text(body)).getAsJsonObject();
        assertEquals("13800138000", sent.getAsJsonObject("phead").get("phone_number").getAsString());
        // extra_parameter is signed as the number and sent as its string form
        assertTrue(sent.getAsJsonPrimitive("extra_parameter").isString());
        JsonObject signed = sent.deepCopy();
        signed.addProperty("extra_parameter", 5);
        // sign covers every field except sign, signature and timestamp; expectedSign rebuilds it.
        assertEquals(expectedSign(signed), sent.get("sign").getAsString());
        // The timestamp is read back from the body, because the test can't know it in advance.
        long time = sent.get("timestamp").getAsLong();
        // Unlike sign, the signature is lower-case hex over KEY, ANDROID_ID, 18400, task_type 7
        // and the timestamp, joined by | and closed by KEY.
        assertEquals(md5(KEY + "|android-1|18400|7|" + time + "|" + KEY), sent.get("signature").getAsString());
    }

    @Test
    public void signsWithoutTask() throws Exception {
        JsonObject fields = new JsonObject();
        fields.addProperty("goods", "tea");
        JsonObject sent = JsonParser.parseString(Example.text(CustomBody.getData(fields))).getAsJsonObject();

        // A body with no task fields gets neither a signature nor a timestamp, and its sign covers
        // the whole body.
        assertFalse(sent.has("signature"));
        assertFalse(sent.has("timestamp"));
        assertEquals(expectedSign(sent), sent.get("sign").getAsString());
    }

    @Test
    public void sortsKeysAtEveryDepth() {
        JSONObject json = JSONObject.parseObject("{\"b\":[{\"d\":1,\"c\":2}],\"a\":{\"f\":null,\"e\":\"x\"}}");
        // The null e is dropped, array order is kept, and the object inside the array has its keys
        // sorted.
        assertEquals("{\"a\":{\"e\":\"x\"},\"b\":[{\"c\":2,\"d\":1}]}", AscSortJsonUtils.sortJson(json));
    }

    /**
     * Recomputes sign: it drops the three fields added after signing, sorts the keys, writes JSON
     * without Gson's HTML escaping so that characters such as = or < stay literal, wraps the text
     * in KEY on both sides, takes the MD5 and upper-cases it.
     */
    private static String expectedSign(JsonObject sent) throws Exception {
        JsonObject signed = sent.deepCopy();
        signed.remove("sign");
        signed.remove("signature");
        signed.remove("timestamp");
        String text = new GsonBuilder().disableHtmlEscaping().create().toJson(sorted(signed));
        return md5(KEY + text + KEY).toUpperCase();
    }

    /**
     * Only objects are rebuilt in key order; arrays and primitives come back as they are, which
     * covers the bodies built here.
     */
    private static JsonElement sorted(JsonElement element) {
        if (!element.isJsonObject()) {
            return element;
        }
        JsonObject out = new JsonObject();
        new TreeMap<>(element.getAsJsonObject().asMap()).forEach((key, value) -> out.add(key, sorted(value)));
        return out;
    }

    /**
     * Gives lower-case 32-digit hex, the same format as MD5Util.EncoderByMd5; %032x keeps leading
     * zeros that BigInteger would drop.
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
