/*
 * Builds a short menu for sign-up agents. Two leaves run the same convenience sign-up flow class
 * and differ only in title and the boolean card flag. One leaf runs an image-based KYC update
 * flow, and Logout opens the login activity by name. Receipt templates are set before the items
 * are added.
 */
package com.drabevo.vsuite.flow.repo.customer.zanaco;

import com.drabevo.vsuite.flow.model.menu.MenuItemBuilder;
import com.drabevo.vsuite.flow.repo.flows.KycUpdateFlow;
import com.drabevo.vsuite.flow.util.IOUtil;

public class ZanacoDsaMenu extends MenuItemBuilder {

    public ZanacoDsaMenu() {

        receiptTemplates(IOUtil.getZanacoReceiptTemplates())
            .items(
                menuItem("Sign Up Card and Account").icon("icon_sign_up")
                    .flow(new ZanacoSignUpFlow("Xapit Convenience Card", "XAPIT_CONVENIENCE", true)),
                menuItem("Sign Up Account Only").icon("icon_sign_up")
                    .flow(new ZanacoSignUpFlow("Xapit Convenience Account", "XAPIT_CONVENIENCE", false)),
                menuItem("Update User KYC").icon("icon_withdrawal")
                    .flow(new KycUpdateFlow("UPDATE User KYC Images", "IMAGE")),
                menuItem("Logout").icon("icon_logout")
                    .activity("ZanacoLoginActivity")
            );
    }
}
