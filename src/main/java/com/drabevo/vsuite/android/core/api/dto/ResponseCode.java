/*
 * Maps the back end's three-digit response code strings to display names, using a static table
 * that is filled once when the class loads. getName looks a code up and builds a fallback name for
 * codes not in the table. TransactionLogViewModel puts that name into each transaction's search
 * text.
 */
package com.drabevo.vsuite.android.core.api.dto;

import java.util.HashMap;
import java.util.Map;

/**
 * Display names of the back end's response codes.
 */
public class ResponseCode {

    public static final String APPROVED = "000";
    public static final String INVALID_ACCOUNT = "014";
    public static final String INSUFFICIENT_FUNDS = "051";
    public static final String INVALID_AMOUNT = "013";
    public static final String INVALID_TOKEN = "055";
    public static final String SYSTEM_ERROR = "096";

    private static final Map<String, String> names = new HashMap<>();

    static {
        names.put(APPROVED, "Approved");
        names.put(INVALID_ACCOUNT, "Invalid account");
        names.put(INSUFFICIENT_FUNDS, "Insufficient funds");
        names.put(INVALID_AMOUNT, "Invalid amount");
        names.put(INVALID_TOKEN, "Invalid token");
        names.put(SYSTEM_ERROR, "System error");
    }

    /**
     * An unknown code reads as "Declined (code)".
     */
    public static String getName(String code) {
        String name = names.get(code);
        // Example: "005" is not in the table and gives "Declined (005)"; a null code gives
        // "Declined (null)", since HashMap allows a null key lookup and concatenation prints null.
        return name != null ? name : "Declined (" + code + ")";
    }
}
