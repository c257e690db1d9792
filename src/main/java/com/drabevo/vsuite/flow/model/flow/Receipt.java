package com.drabevo.vsuite.flow.model.flow;

/**
 * Config of a PRINT_RECEIPT or DOWNLOAD_RECEIPT step: the template by name, or its text, and the copy (CUSTOMER or AGENT).
 */
public class Receipt {

    public static final String CUSTOMER = "CUSTOMER";
    public static final String AGENT = "AGENT";

    private String templateName;
    private String template;
    private String copy;

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getCopy() {
        return copy;
    }

    public void setCopy(String copy) {
        this.copy = copy;
    }
}
