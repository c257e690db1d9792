/*
 * Carries the settings of one request step: the resource to call, progress texts, how success is
 * judged and the steps to run after success or failure. FlowBuilder's SendRequestBuilder fills it,
 * replacing the single-valued settings and appending to the lists.
 */
package com.drabevo.vsuite.flow.model.flow;

import java.util.LinkedList;
import java.util.List;

/**
 * Config of a SEND_REQUEST step. Without a successBinding a responseCode of "000" counts as success.
 */
public class SendRequest {

    private String resource;
    private String progressTitle;
    private String progressMessage;
    /**
     * Stays null until SendRequestBuilder.successBinding sets it.
     */
    private Binding successBinding;
    /**
     * Each list starts empty, so builders can append without null checks. FlowBuilder.stepsWithin
     * walks successSteps and then failSteps, and skips either list if a setter made it null.
     */
    private List<Binding> simulateResponseBindings = new LinkedList<>();
    private List<Step> successSteps = new LinkedList<>();
    private List<Step> failSteps = new LinkedList<>();

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getProgressTitle() {
        return progressTitle;
    }

    public void setProgressTitle(String progressTitle) {
        this.progressTitle = progressTitle;
    }

    public String getProgressMessage() {
        return progressMessage;
    }

    public void setProgressMessage(String progressMessage) {
        this.progressMessage = progressMessage;
    }

    public Binding getSuccessBinding() {
        return successBinding;
    }

    public void setSuccessBinding(Binding successBinding) {
        this.successBinding = successBinding;
    }

    public List<Binding> getSimulateResponseBindings() {
        return simulateResponseBindings;
    }

    public void setSimulateResponseBindings(List<Binding> simulateResponseBindings) {
        this.simulateResponseBindings = simulateResponseBindings;
    }

    public List<Step> getSuccessSteps() {
        return successSteps;
    }

    public void setSuccessSteps(List<Step> successSteps) {
        this.successSteps = successSteps;
    }

    public List<Step> getFailSteps() {
        return failSteps;
    }

    public void setFailSteps(List<Step> failSteps) {
        this.failSteps = failSteps;
    }
}
