/*
 * Marker subclass of ViewModelException that adds no members.
 */
package com.drabevo.vsuite.android.core.exception;

public class InvalidInstanceException extends ViewModelException {
}
