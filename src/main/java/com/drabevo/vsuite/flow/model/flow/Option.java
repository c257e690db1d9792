package com.drabevo.vsuite.flow.model.flow;

/**
 * A select-list choice: label is shown, value is stored.
 */
public class Option {

    private String label;
    private Object value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
