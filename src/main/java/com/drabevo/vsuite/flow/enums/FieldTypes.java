/*
 * Form field type names held as String constants whose values match their names; a flow passes one
 * to a field builder's type(...), as MyCashUsdCashIn and MyCashUsdCashOut do with AMOUNT for their
 * amount fields.
 */
package com.drabevo.vsuite.flow.enums;

public class FieldTypes {

    public static final String BOOLEAN = "BOOLEAN";
    public static final String AMOUNT = "AMOUNT";
    public static final String PHOTO = "PHOTO";
    public static final String SIGNATURE = "SIGNATURE";
    public static final String PIN = "PIN";
    public static final String QR_CODE = "QR_CODE";
    public static final String TEXT = "TEXT";
    public static final String CARD_READER = "CARD_READER";
    public static final String EXPIRY_DATE = "EXPIRY_DATE";
    public static final String DATE = "DATE";
    public static final String GRID = "GRID";
    public static final String SELECT_LIST = "SELECT_LIST";
    public static final String GROUP = "GROUP";

}
