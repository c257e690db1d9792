/*
 * Shares one Jackson ObjectMapper for map-to-object conversion, plus a date formatter.
 */
package com.drabevo.vsuite.flow.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;

public class Util {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static ObjectMapper getJacksonObjectMapper() {
        return MAPPER;
    }

    /**
     * convertValue copies the map's keys onto the properties of cls.
     */
    public static <T> T fromMap(LinkedHashMap map, Class<T> cls) {
        return MAPPER.convertValue(map, cls);
    }

    /**
     * yyyy-MM-dd with a 1-based month: (1984, 3, 27) gives "1984-03-27".
     */
    public static String dateStringFrom(int year, int month, int day) {
        // %04d pads short years: (5, 1, 2) gives 0005-01-02.
        return String.format("%04d-%02d-%02d", year, month, day);
    }
}
