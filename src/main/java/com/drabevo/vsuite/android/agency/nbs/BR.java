/*
 * Integer identifiers for data-binding properties, with 0 meaning all properties.
 */
package com.drabevo.vsuite.android.agency.nbs;

public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
