/*
 * Holds the settings of one form step as FlowBuilder's FormBuilder fills them: that builder sets
 * the single values through these setters and appends to the three lists.
 */
package com.drabevo.vsuite.flow.model.flow;

import java.util.LinkedList;
import java.util.List;

/**
 * Config of a FORM step. type is ENTRY, PIN, CONFIRM or RESULT; failButtons follow the buttons when a result form shows a failed response.
 */
public class Form {

    private String title;
    private String name;
    private String type;
    /**
     * The lists start empty, so appending never needs a null check. setFields replaces the list
     * object itself, and later appends through FormBuilder go to the new list.
     */
    private List<Field> fields = new LinkedList<>();
    private List<FormButton> buttons = new LinkedList<>();
    private List<FormButton> failButtons = new LinkedList<>();
    /**
     * Defaults to false, and FormBuilder only ever turns it on.
     */
    private boolean exitOnBackPressed;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public List<Field> getFields() {
        return fields;
    }

    public void setFields(List<Field> fields) {
        this.fields = fields;
    }

    public List<FormButton> getButtons() {
        return buttons;
    }

    public void setButtons(List<FormButton> buttons) {
        this.buttons = buttons;
    }

    public List<FormButton> getFailButtons() {
        return failButtons;
    }

    public void setFailButtons(List<FormButton> failButtons) {
        this.failButtons = failButtons;
    }

    public boolean isExitOnBackPressed() {
        return exitOnBackPressed;
    }

    public void setExitOnBackPressed(boolean exitOnBackPressed) {
        this.exitOnBackPressed = exitOnBackPressed;
    }
}
