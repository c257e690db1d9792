package com.drabevo.vsuite.stubs.mpos;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in (stubs/) for the Bluetooth mPOS card reader and its SDK, which cannot be had here: a
 * payment for an amount above zero is approved with results made from the amount and a running
 * number; any other amount is declined.
 */
public class MposReader {

    private static final AtomicInteger payments = new AtomicInteger();

    private final String address;

    private MposReader(String address) {
        this.address = address;
    }

    public static MposReader connect(String address) {
        return new MposReader(address);
    }

    public Map<String, String> pay(BigDecimal amount, String currencyCode) {
        if (amount == null || amount.signum() <= 0) {
            throw new IllegalArgumentException("Declined: amount " + amount);
        }
        int number = payments.incrementAndGet();
        long cents = amount.movePointRight(2).longValue();
        Map<String, String> results = new LinkedHashMap<>();
        results.put("paymentId", String.format("PAY%08d", number));
        results.put("rrn", String.format("%06d%06d", number, cents % 1000000));
        results.put("systemName", "MPOS " + address);
        results.put("rn", String.valueOf(number));
        results.put("receiptNumber", String.format("R%06d-%s", number, amount.toPlainString()));
        return results;
    }

    public void close() {
    }
}
