/*
 * Step type names as String constants; each of the eight is written into Step.stepType by one of
 * Step's typed setters, and Step.is(String) compares a step's type against them.
 */
package com.drabevo.vsuite.flow.enums;

public class StepTypes {

    public static final String VIEWMODEL_PROPERTY_SETTER = "VIEWMODEL_PROPERTY_SETTER";
    public static final String DOCUMENT_PROPERTY_SETTER = "DOCUMENT_PROPERTY_SETTER";
    public static final String FORM = "FORM";
    public static final String SEND_REQUEST = "SEND_REQUEST";
    public static final String PRINT_RECEIPT = "PRINT_RECEIPT";
    public static final String DOWNLOAD_RECEIPT = "DOWNLOAD_RECEIPT";
    public static final String CAPTURE_EXTERNAL = "CAPTURE_EXTERNAL";
    public static final String EXTERNAL_TRAN = "EXTERNAL_TRAN";
}
