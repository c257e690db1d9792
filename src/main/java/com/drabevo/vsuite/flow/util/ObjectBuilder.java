package com.drabevo.vsuite.flow.util;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the flow and menu builders: result is the object being built, live from the start.
 * The static helpers build literal lists and ordered maps, e.g. for simulated responses.
 */
public class ObjectBuilder<T> {

    protected T result;

    public T getResult() {
        return result;
    }

    public T create() {
        return result;
    }

    public static List<Object> list(Object... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    @SafeVarargs
    public static LinkedHashMap<String, Object> object(Map.Entry<String, Object>... values) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> value : values) {
            map.put(value.getKey(), value.getValue());
        }
        return map;
    }

    public static Map.Entry<String, Object> value(String key, Object value) {
        return new AbstractMap.SimpleEntry<>(key, value);
    }
}
