/*
 * Models one flow step as a type string plus an untyped config object, with flags and nested step
 * lists run on enter and on return. Each typed setter writes the matching StepTypes constant and
 * the config together, and five of them also raise skipOnReturn. Every typed getter goes through
 * getConfig, which accepts a config of the asked class or converts a LinkedHashMap, the shape
 * Jackson gives an Object field read from JSON, and keeps the result.
 */
package com.drabevo.vsuite.flow.model.flow;

import com.drabevo.vsuite.flow.enums.StepTypes;
import com.drabevo.vsuite.flow.util.Util;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class Step {

    private String stepType;

    /**
     * May hold a typed config or a LinkedHashMap; getConfig replaces a map with the typed object
     * on first typed access.
     */
    private Object stepConfig;

    private boolean simulateOnly;

    private boolean skipOnReturn;

    private boolean active = true;

    private String name;

    /**
     * Both lists start empty; the setters store the given reference and the getters return the
     * live list, so callers can add steps in place.
     */
    private List<Step> onEnterSteps = new LinkedList<>();

    private List<Step> onReturnSteps = new LinkedList<>();

    @JsonIgnore
    public CaptureExternal getCaptureExternal() {
        return getConfig(CaptureExternal.class);
    }

    /**
     * The CaptureExternal, ExternalTran, SendRequest and both receipt setters force skipOnReturn
     * to true, while the form and property-setter setters leave it alone, so the flag is never
     * cleared by changing a step's type.
     */
    public void setCaptureExternal(CaptureExternal captureExternal) {
        this.skipOnReturn = true;
        this.stepType = StepTypes.CAPTURE_EXTERNAL;
        this.stepConfig = captureExternal;
    }

    @JsonIgnore
    public ExternalTran getExternalTran() {
        return getConfig(ExternalTran.class);
    }

    public void setExternalTran(ExternalTran externalTran) {
        this.skipOnReturn = true;
        this.stepType = StepTypes.EXTERNAL_TRAN;
        this.stepConfig = externalTran;
    }

    /**
     * Returns the config only when it is of cls or a subtype, or when it is a LinkedHashMap to
     * convert; stepType is not checked. Example: a map config read through getForm() becomes a
     * Form in stepConfig, so a later getSendRequest() on that step returns null.
     */
    public <T> T getConfig(Class<T> cls) {
        if(stepConfig == null) {
            return null;
        }

        if(cls.isAssignableFrom(stepConfig.getClass())) {
            return (T)stepConfig;
        }

        // The converted object replaces the map, so conversion runs once and later calls take the
        // assignable branch above.
        if(stepConfig instanceof LinkedHashMap) {
            this.stepConfig = Util.fromMap((LinkedHashMap)stepConfig, cls);
            return (T)this.stepConfig;
        }

        return null;
    }

    @JsonIgnore
    public DocumentPropertySetter getDocumentPropertySetter() {
        return getConfig(DocumentPropertySetter.class);
    }

    public void setDocumentPropertySetter(DocumentPropertySetter documentPropertySetter){
        this.stepType = StepTypes.DOCUMENT_PROPERTY_SETTER;
        this.stepConfig = documentPropertySetter;
    }

    @JsonIgnore
    public Form getForm() {
        return getConfig(Form.class);
    }

    public void setForm(Form form){
        this.stepType = StepTypes.FORM;
        this.stepConfig = form;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Step> getOnEnterSteps() {
        return onEnterSteps;
    }

    public void setOnEnterSteps(List<Step> onEnterSteps) {
        this.onEnterSteps = onEnterSteps;
    }

    public List<Step> getOnReturnSteps() {
        return onReturnSteps;
    }

    public void setOnReturnSteps(List<Step> onReturnSteps) {
        this.onReturnSteps = onReturnSteps;
    }

    @JsonIgnore
    public SendRequest getSendRequest() {
        return getConfig(SendRequest.class);
    }

    @JsonIgnore
    public Receipt getReceipt() {
        return getConfig(Receipt.class);
    }

    public void setSendRequest(SendRequest sendRequest){
        this.skipOnReturn = true;
        this.stepType = StepTypes.SEND_REQUEST;
        this.stepConfig = sendRequest;
    }

    /**
     * PRINT_RECEIPT and DOWNLOAD_RECEIPT both store a Receipt, so getReceipt serves both and only
     * stepType tells them apart.
     */
    public void setReceipt(Receipt receipt) {
        this.skipOnReturn = true;
        this.stepType = StepTypes.PRINT_RECEIPT;
        this.stepConfig = receipt;
    }

    public void setDownloadReceipt(Receipt receipt) {
        this.skipOnReturn = true;
        this.stepType = StepTypes.DOWNLOAD_RECEIPT;
        this.stepConfig = receipt;
    }

    public Object getStepConfig() {
        return stepConfig;
    }

    /**
     * Replaces only the config; stepType and skipOnReturn keep their values.
     */
    public void setStepConfig(Object stepConfig) {
        this.stepConfig = stepConfig;
    }

    public String getStepType() {
        return stepType;
    }

    @JsonIgnore
    public ViewModelPropertySetter getViewModelPropertySetter() {
        return getConfig(ViewModelPropertySetter.class);
    }

    public void setViewModelPropertySetter(ViewModelPropertySetter viewModelPropertySetter){
        this.stepType = StepTypes.VIEWMODEL_PROPERTY_SETTER;
        this.stepConfig = viewModelPropertySetter;
    }

    /**
     * Calls equals on the argument, so a null argument throws NullPointerException while a null
     * stepType just yields false.
     */
    public boolean is(String stepType){
        return stepType.equals(getStepType());
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isSimulateOnly() {
        return simulateOnly;
    }

    public void setSimulateOnly(boolean simulateOnly) {
        this.simulateOnly = simulateOnly;
    }

    public boolean isSkipOnReturn() {
        return skipOnReturn;
    }

    public void setSkipOnReturn(boolean skipOnReturn) {
        this.skipOnReturn = skipOnReturn;
    }
}
