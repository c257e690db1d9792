/*
 * Builds a menu with a Sign Up / Upgrade submenu plus Add KYC, Replace Card, transaction log and
 * logout entries; each flow object is created when the menu is constructed.
 */
package com.drabevo.vsuite.flow.repo.customer.mycash;

import com.drabevo.vsuite.flow.model.menu.MenuItemBuilder;
import com.drabevo.vsuite.flow.repo.flows.ReplaceCardFlow;

public class ProvidenceMenu extends MenuItemBuilder {

    public ProvidenceMenu() {
        // The three signup entries pass the same true and "ZiG" arguments and differ in their
        // title strings and in the integer, which runs 0, 1, 2 in menu order.
        items(
            menuItem("Sign Up / Upgrade").icon("icon_sign_up")
                .items(
                    menuItem("MyCash Plus").shortTitle("MyCash Plus").icon("icon_sign_up")
                        .flow(new MyCashSignupFlow("MyCash Plus", "MyCash Plus", true, 0, "ZiG")),
                    menuItem("MyCash Extra").shortTitle("MyCash Extra").icon("icon_sign_up")
                        .flow(new MyCashSignupFlow("MyCash Extra", "MyCash Extra", true, 1, "ZiG")),
                    menuItem("MyCash Premier").shortTitle("MyCash Premier").icon("icon_sign_up")
                        .flow(new MyCashSignupFlow("MyCash Premier", "MyCash Premier", true, 2, "ZiG"))
                ),

            menuItem("Add KYC").shortTitle("Add KYC").icon("icon_sign_up")
                .flow(new MyCashAddIdentificationFlow()),

            menuItem("Replace Card").shortTitle("Replace Card").icon("icon_sign_up")
                .flow(new ReplaceCardFlow()),

            menuItem("Transaction Log").icon("list")
                .activity("TransactionLogActivity"),

            menuItem("Logout").icon("icon_logout")
                .activity("LoginActivity")

        );
    }

}
