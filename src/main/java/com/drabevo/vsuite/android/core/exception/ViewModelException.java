package com.drabevo.vsuite.android.core.exception;

/**
 * Unchecked failure raised by a view model.
 */
public class ViewModelException extends RuntimeException {
}
