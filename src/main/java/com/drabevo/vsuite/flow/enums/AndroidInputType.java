package com.drabevo.vsuite.flow.enums;

/**
 * Values of android.text.InputType, kept here so flows can set a field's keyboard without an
 * Android import. The email variation carries the text class bits too, as Android needs both.
 */
public class AndroidInputType {

    public static final int TYPE_CLASS_TEXT = 1;
    public static final int TYPE_CLASS_NUMBER = 2;
    public static final int TYPE_CLASS_PHONE = 3;
    public static final int TYPE_TEXT_VARIATION_EMAIL_ADDRESS = 32 | TYPE_CLASS_TEXT;
}
