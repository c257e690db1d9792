/*
 * A mutable bean for one node of the menu tree, filled through MenuItemBuilder's setters and read
 * back by getters; a node's items are other MenuItems, so a whole menu hangs from one root.
 */
package com.drabevo.vsuite.flow.model.menu;

import com.drabevo.vsuite.flow.model.flow.Flow;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A menu tree node: opens its items, its flow, or the activity of the given simple name. receiptTemplates (name to text) sit on the root.
 */
public class MenuItem {

    private String title;
    private String shortTitle;
    private String id;
    private String icon;
    private String iconUrl;
    private String activity;
    private Flow flow;
    /**
     * Starts as an empty list so MenuItemBuilder.items can add children without setting a list
     * first; a leaf keeps it empty.
     */
    private List<MenuItem> items = new LinkedList<>();
    /**
     * Left null until setReceiptTemplates is called.
     */
    private Map<String, String> receiptTemplates;

    /**
     * BackEndTest.open finds menu rows by exact equality with this title.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public Flow getFlow() {
        return flow;
    }

    public void setFlow(Flow flow) {
        this.flow = flow;
    }

    /**
     * Returns the live list, not a copy; MenuItemBuilder.items adds to it in place.
     */
    public List<MenuItem> getItems() {
        return items;
    }

    /**
     * Replaces the list outright; passing null leaves getItems returning null.
     */
    public void setItems(List<MenuItem> items) {
        this.items = items;
    }

    public Map<String, String> getReceiptTemplates() {
        return receiptTemplates;
    }

    public void setReceiptTemplates(Map<String, String> receiptTemplates) {
        this.receiptTemplates = receiptTemplates;
    }
}
