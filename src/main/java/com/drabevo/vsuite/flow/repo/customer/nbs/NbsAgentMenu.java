/*
 * Builds a menu tree in its constructor: cash in and cash out flows, an airtime submenu with one
 * flow per mobile network, a bill payment submenu and a logout entry that opens LoginActivity.
 * Every flow is given true for its receipt argument. Each airtime flow gets its own number pattern
 * and error text, which that flow uses to validate the recipient's number.
 */
package com.drabevo.vsuite.flow.repo.customer.nbs;

import com.drabevo.vsuite.flow.model.menu.MenuItemBuilder;

import java.text.MessageFormat;

public class NbsAgentMenu extends MenuItemBuilder {

    public NbsAgentMenu() {

        Boolean withReceipt = true;

        items(

                menuItem("Cash In").icon("icon_deposit").flow(new NbsUsdCashIn(withReceipt)),

                menuItem("Cash Out").icon("icon_withdrawal").flow(new NbsUsdCashOut(withReceipt)),

                        menuItem("Airtime").icon("icon_bill_pay_product").items(

                                menuItem("ECONET").flow(new NbsAirtimeFlow("Econet", "ECONET", cdnImage("econet.png"), "^(263|0)?7(7|8)\\d{7}$", "Invalid Econet Number", withReceipt)),

                                menuItem("TELECEL").flow(new NbsAirtimeFlow("Telecel", "TELECEL", cdnImage("telecel.png"), "^(263|0)?7(3)\\d{7}$", "Invalid Telecel Number", withReceipt))
                        ),

                menuItem("Bill Payment").icon("icon_bill_pay") .items(
                        menuItem("Zesa Prepaid").iconUrl("http://cdn.billers.example/static/images/billers/zetdc.jpg").flow(new NbsZesaFlow(withReceipt)),
                        billProvider("Zol", "ZOL", "zol.png"),
                        billProvider("Zinara", "ICECASH", "")
                ),

                menuItem("Logout").icon("icon_logout").activity("LoginActivity")
        );
    }

    /**
     * Fills the file name into the {0} slot of the billers image folder URL, so "econet.png"
     * becomes that folder path ending in /econet.png.
     */
    private static String cdnImage(String fileName) {
        return MessageFormat.format("http://cdn.billers.example/static/images/billers/{0}", fileName);
    }

    /**
     * Builds a bill menu item whose icon and flow image share one URL, the folder path plus the
     * file name; the flow's receipt argument is a literal true, not the menu's withReceipt.
     */
    protected static MenuItemBuilder billProvider(String title, String payee, String cdnFileName) {
        return menuItem(title).iconUrl("http://cdn.billers.example/static/images/billers/" + cdnFileName).flow(new NbsGenericBillPayFlow(title, payee, "http://cdn.billers.example/static/images/billers/" + cdnFileName, true).create());
    }
}
