/*
 * Document category names kept as String constants in a plain class, not a Java enum, so values
 * are compared with equals and any other string still type-checks.
 */
package com.drabevo.vsuite.flow.enums;

public class DocumentType {

    public static final String NATIONAL_ID_FRONT = "NATIONAL_ID_FRONT";
    /**
     * Each constant's value is spelled exactly as its name; four base names carry an _UPGRADE
     * twin.
     */
    public static final String NATIONAL_ID_FRONT_UPGRADE = "NATIONAL_ID_FRONT_UPGRADE";
    public static final String CUSTOMER_PHOTO = "CUSTOMER_PHOTO";
    public static final String CUSTOMER_PHOTO_UPGRADE = "CUSTOMER_PHOTO_UPGRADE";
    public static final String NATIONAL_ID = "NATIONAL_ID";
    public static final String NATIONAL_ID_UPGRADE = "NATIONAL_ID_UPGRADE";
    public static final String PROOF_OF_RESIDENCE = "PROOF_OF_RESIDENCE";
    public static final String OTHER_IDENTIFICATION = "OTHER_IDENTIFICATION";
    public static final String CUSTOMER_SIGNATURE = "CUSTOMER_SIGNATURE";
    public static final String CUSTOMER_SIGNATURE_UPGRADE = "CUSTOMER_SIGNATURE_UPGRADE";
    public static final String IMAGE = "IMAGE";

}
