package com.drabevo.vsuite.flow.model.flow;

import java.util.LinkedList;
import java.util.List;

/**
 * Config of a VIEWMODEL_PROPERTY_SETTER step: bindings applied to the view model in order.
 */
public class ViewModelPropertySetter {

    private List<Binding> bindings = new LinkedList<>();

    public List<Binding> getBindings() {
        return bindings;
    }

    public void setBindings(List<Binding> bindings) {
        this.bindings = bindings;
    }
}
