/*
 * Serializes a fastjson object with its keys sorted at every depth: sorted rebuilds maps as
 * TreeMaps and lists item by item, and fastjson then writes the copy.
 */
package com.ralrotix.base.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AscSortJsonUtils {

    /**
     * The object as compact JSON text, its keys in ascending order at every depth.
     */
    public static String sortJson(JSONObject jsonObject) {
        // With fastjson's default settings, null-valued keys are left out, so {"f":null} is
        // missing from the text.
        return JSON.toJSONString(sorted(jsonObject));
    }

    /**
     * Returns a sorted copy, and values that are neither maps nor lists come back unchanged.
     */
    private static Object sorted(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys are turned into strings, so the TreeMap compares them as text, and "10"
                // sorts before "9".
                map.put(String.valueOf(entry.getKey()), sorted(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(sorted(item));
            }
            return list;
        }
        return value;
    }
}
