/*
 * String keys naming data items; each constant's value spells its own name exactly, and USER_CARDS
 * and USER_ACCOUNTS are marked deprecated, while AGENT_CARDS and AGENT_ACCOUNTS are not.
 */
package com.drabevo.vsuite.android.core.api.dto.ng;

public class DatumNames {
    public static final String USER_PROFILE = "USER_PROFILE";
    @Deprecated
    public static final String USER_CARDS = "USER_CARDS";
    @Deprecated
    public static final String USER_ACCOUNTS = "USER_ACCOUNTS";
    public static final String AGENT_CARDS = "AGENT_CARDS";
    public static final String AGENT_ACCOUNTS = "AGENT_ACCOUNTS";
    public static final String APP_SETTINGS = "APP_SETTINGS";
    public static final String MAIN_MENU_FLOW = "MAIN_MENU_FLOW";
}
