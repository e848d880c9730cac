package com.zalterel.Pesticides.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Request helpers. */
public class Utils {

    /**
     * The request fields as sent under "data": a copy of the given object in which every value is
     * text, trimmed, and a null value is an empty string, so the server reads one kind of field.
     */
    public static JSONObject encodeJsonParam(JSONObject param) {
        JSONObject out = new JSONObject();
        if (param == null) {
            return out;
        }
        Iterator<String> keys = param.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = param.opt(key);
            try {
                if (value == null || value == JSONObject.NULL) {
                    out.put(key, "");
                } else if (value instanceof String) {
                    out.put(key, ((String) value).trim());
                } else {
                    out.put(key, String.valueOf(value));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return out;
    }
}
