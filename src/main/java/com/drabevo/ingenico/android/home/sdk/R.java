package com.drabevo.ingenico.android.home.sdk;

public final class R {
    private R() {
    }
}
