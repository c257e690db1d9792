package com.drabevo.vsuite.android.core.util;

import com.drabevo.vsuite.flow.util.Util;
import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * JSON with the flow library's mapper, so flows and menus read as they were written.
 */
public class JsonUtil {

    public static String toJson(Object value) {
        try {
            return Util.getJacksonObjectMapper().writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return Util.getJacksonObjectMapper().readValue(json, cls);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
