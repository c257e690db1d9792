/*
 * Builds the agent menu of cash in, cash out, transaction log and logout entries; both flows are
 * constructed with receipt printing on, so their receipt templates are read when this menu is
 * built.
 */
package com.drabevo.vsuite.flow.repo.customer.mycash;

import com.drabevo.vsuite.flow.model.menu.MenuItemBuilder;

public class MyCashAgentMenu extends MenuItemBuilder {

    public MyCashAgentMenu() {
        items(

            menuItem("Cash In").icon("icon_deposit")
                .flow(new MyCashUsdCashIn(true)),

            menuItem("Cash Out").icon("icon_withdrawal")
                .flow(new MyCashUsdCashOut(true)),

            menuItem("Transaction Log").icon("list")
                .activity("TransactionLogActivity"),

            menuItem("Logout").icon("icon_logout")
                .activity("LoginActivity")

        );
    }

}
