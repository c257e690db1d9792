/*
 * Builds the agent and merchant home menu as a tree: branch items group child items, and each leaf
 * either starts a flow object or opens an activity by name. Everything happens in the constructor.
 * It sets the receipt templates on the builder and then adds the item tree, so each flow below is
 * created once per menu instance. Bill-payment leaves take their icons from absolute image
 * addresses made by cdnImage, while the other items use named local icons.
 */
package com.drabevo.vsuite.flow.repo.customer.zanaco;

import com.drabevo.vsuite.flow.model.menu.MenuItemBuilder;
import com.drabevo.vsuite.flow.repo.flows.QrFlow;
import com.drabevo.vsuite.flow.util.IOUtil;

import java.text.MessageFormat;

public class ZanacoAgentMerchantMenu extends MenuItemBuilder {

    public ZanacoAgentMerchantMenu() {

        // Under account opening, the two convenience leaves build the same sign-up flow class with
        // the same product code. They differ only in title and the boolean card flag, which is
        // true for the with-card leaf; the merchant leaf uses a separate sign-up class. Most
        // bill-payment leaves pass a display title, a payee code and an icon address. The two
        // card-number leaves that take a single code rely on their flow to use that code as both
        // title and payeeProduct. billMusterMenu() adds one entry between the airtime group and
        // the card-number group. Transaction Log and Logout open activities instead of flows.
        receiptTemplates(IOUtil.getZanacoReceiptTemplates())
            .items(
                menuItem("Account Opening").shortTitle("Sign Up").icon("icon_sign_up")
                    .items(
                        menuItem("Xapit Convenience").icon("icon_sign_up")
                            .items(
                                menuItem("With Card").icon("icon_sign_up")
                                    .flow(new ZanacoSignUpFlow("Xapit Convenience Card", "XAPIT_CONVENIENCE", true)),
                                menuItem("Without Card").icon("icon_sign_up")
                                    .flow(new ZanacoSignUpFlow("Xapit Convenience Account", "XAPIT_CONVENIENCE", false))
                            ),
                        menuItem("Xapit Merchant").icon("icon_sign_up")
                            .items(
                                menuItem("Micro-Merchant Account").icon("icon_sign_up")
                                    .flow(new ZanacoMerchantSignUpFlow("Xapit Micro-Merchant", "923"))
                            )
                    ),
                menuItem("Cardless Withdrawal").icon("icon_withdrawal")
                    .flow(new ZanacoCashOutFlow()),
                menuItem("Deposit").icon("icon_deposit")
                    .flow(new ZanacoOnUsDepositFlow("Deposit on Account", "Account Number")),
                menuItem("Bill Payments").icon("icon_bill_pay")
                    .items(
                        menuItem("AIRTIME").icon("icon_bill_pay_product")
                            .items(
                                menuItem("MTN").flow(new ZanacoAirtimeFlow("MTN", "MTN", cdnImage("MTN.png"))),
                                menuItem("AIRTEL").flow(new ZanacoAirtimeFlow("Airtel", "AIRTEL", cdnImage("airtel.png"))),
                                menuItem("ZAMTEL").flow(new ZanacoAirtimeFlow("Zamtel", "ZAMTEL", cdnImage("zamtel.png")))
                            ),
                        billMusterMenu(),
                        menuItem("DSTV").icon("icon_bill_pay_product")
                            .items(
                                menuItem("DSTV").flow(new ZanacoDstvFlow("TOPUP", cdnImage("mc-logo1.png"))),
                                menuItem("GOTV").flow(new ZanacoDstvFlow("GOTV", cdnImage("mc-logo1.png"))),
                                menuItem("Box Office").flow(new ZanacoDstvBoxOfficeFlow(cdnImage("mc-logo1.png"))),
                                menuItem("Upgrade Bouquet").flow(new ZanacoDstvUpgradeBouquetFlow(cdnImage("mc-logo1.png")))
                            ),
                        menuItem("SCHOOLS").icon("icon_bill_pay_product")
                            .items(
                                menuItem("CBU").flow(new ZanacoSchoolsFlow("CBU", "CBU", cdnImage("CBU.png"))),
                                menuItem("University of Zambia").flow(new ZanacoSchoolsFlow("University of Zambia", "ZAMBIAUNI", cdnImage("UZ.png")))
                            ),
                        menuItem("WATER UTILITIES").icon("icon_bill_pay_product")
                            .items(
                                menuItem("KAFUBU").flow(new ZanacoWaterUtilitiesFlow("Kafubu Water", "KAFUBU", cdnImage("kufubu_water.png"))),
                                menuItem("LUKANGA").flow(new ZanacoWaterUtilitiesFlow("Lukanga Water", "LUKANGA", cdnImage("lukanga_water.png"))),
                                menuItem("LUSAKA").flow(new ZanacoWaterUtilitiesFlow("Lusaka Water", "LUSAKAW", cdnImage("lusaka_water.png"))),
                                menuItem("MULONGA").flow(new ZanacoWaterUtilitiesFlow("Mulonga Water", "MULONGA", cdnImage("mulonga_water.png"))),
                                menuItem("NKANA").flow(new ZanacoWaterUtilitiesFlow("Nkana Water", "NKANA", cdnImage("nkana_water.png")))
                            ),
                        menuItem("ZESCO").icon("icon_bill_pay_product")
                            .items(
                                menuItem("TOKEN PURCHASE").flow(new ZanacoZescoFlow("Token Purchase", "ZESCO", "ZESCO_VEND", cdnImage("ZESCO.png")))
                            ),
                        menuItem("FISP").flow(new ZanacoFispFlow("FISP", "MOA_FISP_2022/2023", cdnImage("fisp.png")))
                    ),
                menuItem("Show QR Codes").shortTitle("QR Code").icon("icon_qr")
                    .flow(new QrFlow()),
                menuItem("Transaction Log").icon("list")
                    .activity("TransactionLogActivity"),
                menuItem("Logout").icon("icon_logout")
                    .activity("ZanacoLoginActivity")
            );
    }

    /**
     * Inserts the image file name as argument {0} of a fixed base-address pattern through
     * MessageFormat. Only the pattern is parsed for quotes and braces, so the name appears exactly
     * as given: a name "x.png" becomes the final path segment. Several leaves reuse one name, such
     * as the four card-number items that all share one logo.
     */
    private static String cdnImage(String image) {
        return MessageFormat.format("https://secure.bank.example/static/images/{0}", image);
    }
}
