package com.drabevo.vsuite.flow.model.flow;

import java.util.LinkedList;
import java.util.List;

/**
 * A form button. next moves on, exit leaves the flow, androidBack acts as the back key; steps run when it is pressed; activeIf enables it only while its bound value is true.
 */
public class FormButton {

    private String title;
    private boolean next;
    private boolean exit;
    private boolean androidBack;
    private Binding activeIf;
    private List<Step> steps = new LinkedList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isNext() {
        return next;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    public boolean isExit() {
        return exit;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }

    public boolean isAndroidBack() {
        return androidBack;
    }

    public void setAndroidBack(boolean androidBack) {
        this.androidBack = androidBack;
    }

    public Binding getActiveIf() {
        return activeIf;
    }

    public void setActiveIf(Binding activeIf) {
        this.activeIf = activeIf;
    }

    public List<Step> getSteps() {
        return steps;
    }

    public void setSteps(List<Step> steps) {
        this.steps = steps;
    }
}
