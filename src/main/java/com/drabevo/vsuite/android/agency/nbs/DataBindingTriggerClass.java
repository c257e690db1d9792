/*
 * Empty class with no fields, methods or behaviour.
 */
package com.drabevo.vsuite.android.agency.nbs;

public class DataBindingTriggerClass {
}
