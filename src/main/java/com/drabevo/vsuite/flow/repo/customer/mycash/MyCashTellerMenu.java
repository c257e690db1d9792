/*
 * Builds the teller menu: an Add KYC entry that runs a new MyCashAddIdentificationFlow, then
 * entries opening the transaction log and login activities by name.
 */
package com.drabevo.vsuite.flow.repo.customer.mycash;

import com.drabevo.vsuite.flow.model.menu.MenuItemBuilder;

public class MyCashTellerMenu extends MenuItemBuilder {

    public MyCashTellerMenu() {
        items(

            menuItem("Add KYC").shortTitle("Add KYC").icon("icon_sign_up")
                .flow(new MyCashAddIdentificationFlow()),

            menuItem("Transaction Log").icon("list")
                .activity("TransactionLogActivity"),

            menuItem("Logout").icon("icon_logout")
                .activity("LoginActivity")

        );
    }

}
