/*
 * Builds an agent menu with an airtime submenu, a prepaid electricity flow built with receipt
 * printing turned on, and a logout entry that opens the login activity. Each network entry in the
 * airtime submenu feeds its own logo, number pattern and error text into the shared airtime flow.
 */
package com.drabevo.vsuite.flow.repo.customer.vas;

import com.drabevo.vsuite.flow.model.menu.MenuItemBuilder;

import java.text.MessageFormat;

public class VasAgentMenu extends MenuItemBuilder {

    public VasAgentMenu() {
        items(
                menuItem("Airtime").icon("icon_bill_pay_product").items(

                        menuItem("ECONET").flow(new VasAirtimeFlow("Econet", "ECONET", cdnImage("econet.png"), "^(263|0)?7(7|8)\\d{7}$", "Invalid Econet Number")),
                        menuItem("NETONE").flow(new VasAirtimeFlow("NetOne", "NETONE", cdnImage("netone.png"), "^(263|0)?7(1)\\d{7}$", "Invalid Netone Number")),
                        menuItem("TELECEL").flow(new VasAirtimeFlow("Telecel", "TELECEL", cdnImage("telecel.png"), "^(263|0)?7(3)\\d{7}$", "Invalid Telecel Number"))
                ),
                menuItem("Zesa Prepaid").icon("icon_bill_pay").flow( new VasZesaFlow(true)),
                menuItem("Logout").icon("icon_logout").activity("LoginActivity")


        );
    }

    /**
     * MessageFormat puts the file name in place of {0} in the fixed path, so a file name of x.png
     * gives a URL ending in /billers/x.png.
     */
    private static String cdnImage(String fileName) {
        return MessageFormat.format("http://cdn.billers.example/static/images/billers/{0}", fileName);
    }
}
