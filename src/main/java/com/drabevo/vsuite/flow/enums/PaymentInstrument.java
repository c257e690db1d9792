/*
 * Three payment instrument names as String constants, each value spelled like its name.
 */
package com.drabevo.vsuite.flow.enums;

public class PaymentInstrument {

    //vsuite instruments
    public static final String CARD = "CARD";
    public static final String MOBILE_MONEY = "MOBILE_MONEY";
    public static final String CASH = "CASH";

}
