package com.drabevo.vsuite.flow.model.flow;

/**
 * A field check. kind is one of the constants; arg is the regex, BeanShell expression or minimum.
 * Without an errorText the app shows its own message for the kind.
 */
public class Validation {

    public static final String REGEX = "REGEX";
    public static final String BEANSHELL = "BEANSHELL";
    public static final String NOT_EMPTY = "NOT_EMPTY";
    public static final String AT_LEAST = "AT_LEAST";

    private String kind;
    private String arg;
    private String errorText;

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getArg() {
        return arg;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }
}
