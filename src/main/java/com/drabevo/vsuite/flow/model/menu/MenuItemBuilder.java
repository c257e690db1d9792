package com.drabevo.vsuite.flow.model.menu;

import com.drabevo.vsuite.flow.model.flow.Flow;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.repo.customer.zanaco.VsuiteBillPayFlow;
import com.drabevo.vsuite.flow.util.ObjectBuilder;

import java.util.Map;

/**
 * Builds a menu tree. A menu class extends this and fills its own root item in its constructor;
 * menuItem(...) starts the other items.
 */
public class MenuItemBuilder extends ObjectBuilder<MenuItem> {

    public MenuItemBuilder() {
        result = new MenuItem();
    }

    public static MenuItemBuilder menuItem(String title) {
        MenuItemBuilder builder = new MenuItemBuilder();
        builder.result.setTitle(title);
        return builder;
    }

    /**
     * The Bill Muster biller: a bill payment to the BILL_MUSTER product with its receipt.
     */
    public static MenuItemBuilder billMusterMenu() {
        VsuiteBillPayFlow flow = new VsuiteBillPayFlow("Bill Muster", "BILL_MUSTER", "BILL_MUSTER", null);
        flow.addPrintReceiptButtons("zanaco_bill_muster_receipt");
        return menuItem("Bill Muster").icon("icon_bill_pay_product").flow(flow);
    }

    public MenuItemBuilder items(MenuItemBuilder... items) {
        for (MenuItemBuilder item : items) {
            result.getItems().add(item.create());
        }
        return this;
    }

    /**
     * Sets the templates (name to text) that receipt buttons name, and returns this same item.
     */
    public MenuItemBuilder receiptTemplates(Map<String, String> receiptTemplates) {
        result.setReceiptTemplates(receiptTemplates);
        return this;
    }

    public MenuItemBuilder icon(String icon) {
        result.setIcon(icon);
        return this;
    }

    public MenuItemBuilder iconUrl(String iconUrl) {
        result.setIconUrl(iconUrl);
        return this;
    }

    public MenuItemBuilder shortTitle(String shortTitle) {
        result.setShortTitle(shortTitle);
        return this;
    }

    public MenuItemBuilder id(String id) {
        result.setId(id);
        return this;
    }

    /**
     * Opens the manifest activity of this simple name.
     */
    public MenuItemBuilder activity(String activity) {
        result.setActivity(activity);
        return this;
    }

    public MenuItemBuilder flow(FlowBuilder flow) {
        return flow(flow.create());
    }

    public MenuItemBuilder flow(Flow flow) {
        result.setFlow(flow);
        return this;
    }
}
