/*
 * A plain bean describing one form field, with no logic beyond getters and setters. Flags start
 * permissive: active, required, captureOnLoad and requiresConfirm are true, while readOnly and
 * hideIfEmpty are false. The two lists start empty, so a Field built without setters never returns
 * null for them. The Integer fields stay null until they are set, which keeps "not set" apart from
 * any number.
 */
package com.drabevo.vsuite.flow.model.flow;

import java.util.LinkedList;
import java.util.List;

/**
 * One form field. name defaults to the lowerCamelCase of the prompt; options or optionsBinding give a select list's choices.
 */
public class Field {

    private String prompt;
    private String name;
    private String type;
    private Binding binding;
    /**
     * Starts empty rather than null, so code can iterate it without a null check.
     */
    private List<Validation> validations = new LinkedList<>();
    /**
     * Null means no input type was given; a boxed Integer keeps that apart from 0.
     */
    private Integer androidInputType;
    /**
     * True by default, so a field counts as active unless it is switched off.
     */
    private boolean active = true;
    /**
     * Also true by default: a field is required unless set otherwise.
     */
    private boolean required = true;
    private boolean readOnly;
    /**
     * Empty by default; a select field takes its choices from here or from optionsBinding.
     */
    private List<Option> options = new LinkedList<>();
    private Binding optionsBinding;
    /**
     * A separate setting from bindingDateFormat; this class does not convert between the two.
     */
    private String dateFormat;
    private String bindingDateFormat;
    private String documentType;
    private boolean captureOnLoad = true;
    private boolean hideIfEmpty;
    /**
     * Null leaves the line count unset, as with maxLines below.
     */
    private Integer lines;
    private Integer maxLines;
    private String placeHolder;
    /**
     * True by default, like active, required and captureOnLoad.
     */
    private boolean requiresConfirm = true;

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Binding getBinding() {
        return binding;
    }

    public void setBinding(Binding binding) {
        this.binding = binding;
    }

    public List<Validation> getValidations() {
        return validations;
    }

    /**
     * Stores the given reference as is. Passing null makes getValidations return null from then
     * on.
     */
    public void setValidations(List<Validation> validations) {
        this.validations = validations;
    }

    public Integer getAndroidInputType() {
        return androidInputType;
    }

    public void setAndroidInputType(Integer androidInputType) {
        this.androidInputType = androidInputType;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public List<Option> getOptions() {
        return options;
    }

    /**
     * Like setValidations, it keeps the caller's list, and null is stored as given.
     */
    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public Binding getOptionsBinding() {
        return optionsBinding;
    }

    public void setOptionsBinding(Binding optionsBinding) {
        this.optionsBinding = optionsBinding;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getBindingDateFormat() {
        return bindingDateFormat;
    }

    public void setBindingDateFormat(String bindingDateFormat) {
        this.bindingDateFormat = bindingDateFormat;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public boolean isCaptureOnLoad() {
        return captureOnLoad;
    }

    public void setCaptureOnLoad(boolean captureOnLoad) {
        this.captureOnLoad = captureOnLoad;
    }

    public boolean isHideIfEmpty() {
        return hideIfEmpty;
    }

    public void setHideIfEmpty(boolean hideIfEmpty) {
        this.hideIfEmpty = hideIfEmpty;
    }

    public Integer getLines() {
        return lines;
    }

    public void setLines(Integer lines) {
        this.lines = lines;
    }

    public Integer getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(Integer maxLines) {
        this.maxLines = maxLines;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }

    public boolean isRequiresConfirm() {
        return requiresConfirm;
    }

    public void setRequiresConfirm(boolean requiresConfirm) {
        this.requiresConfirm = requiresConfirm;
    }
}
