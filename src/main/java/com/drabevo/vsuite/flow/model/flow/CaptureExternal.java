package com.drabevo.vsuite.flow.model.flow;

import java.util.LinkedList;
import java.util.List;

/**
 * Config of a CAPTURE_EXTERNAL step: the capture's name and the bindings that copy its results into the request.
 */
public class CaptureExternal {

    private String name;
    private List<Binding> bindings = new LinkedList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Binding> getBindings() {
        return bindings;
    }

    public void setBindings(List<Binding> bindings) {
        this.bindings = bindings;
    }
}
