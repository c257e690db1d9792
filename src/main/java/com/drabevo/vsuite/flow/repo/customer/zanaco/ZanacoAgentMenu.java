/*
 * Builds the agent menu for a bank's agent app: cardless withdrawal, a deposit submenu by account
 * or mobile number, a bill payments tree grouped by category, QR codes, a transaction log and
 * logout. Each entry is first built as a separate builder. All of them are then attached to the
 * builder returned by receiptTemplates, which is given the templates loaded through IOUtil.
 */
package com.drabevo.vsuite.flow.repo.customer.zanaco;

import com.drabevo.vsuite.flow.model.menu.MenuItemBuilder;
import com.drabevo.vsuite.flow.repo.flows.QrFlow;
import com.drabevo.vsuite.flow.util.IOUtil;

import java.text.MessageFormat;

public class ZanacoAgentMenu extends MenuItemBuilder {

    public ZanacoAgentMenu() {
        super();

        // Entries are attached to this builder rather than through this.items, so the whole tree
        // hangs under the builder that carries the receipt templates.
        MenuItemBuilder receipt = receiptTemplates(IOUtil.getZanacoReceiptTemplates());

        MenuItemBuilder cashOut = menuItem("Cardless Withdrawal").icon("icon_withdrawal").flow(new ZanacoCashOutFlow());
        MenuItemBuilder deposit = menuItem("Deposit").icon("icon_deposit").items(
                menuItem("Account").icon("icon_deposit").flow(new ZanacoOnUsDepositFlow("Deposit on Account", "Account Number")),
                menuItem("Mobile Number").icon("icon_deposit").flow(new ZanacoOnUsDepositToMobileFlow("Deposit on Mobile", "Mobile Number"))
        );

        // Each provider entry passes a display title, a payee code and a logo URL. As the water
        // utility entries show, titles and payee codes need not match. The first two TV entries
        // share one flow class and one logo and differ only in their first argument.
        MenuItemBuilder billPayments = menuItem("Bill Payments").icon("icon_bill_pay").items(

                menuItem("AIRTIME").icon("icon_bill_pay_product").items(
                        menuItem("MTN").flow(new ZanacoAirtimeFlow("MTN", "MTN", cdnImage("MTN.png"))),
                        menuItem("AIRTEL").flow(new ZanacoAirtimeFlow("Airtel", "AIRTEL", cdnImage("airtel.png"))),
                        menuItem("ZAMTEL").flow(new ZanacoAirtimeFlow("Zamtel", "ZAMTEL", cdnImage("zamtel.png")))
                ),
                billMusterMenu(),
                menuItem("DSTV").icon("icon_bill_pay_product").items(

                        menuItem("DSTV").flow(new ZanacoDstvFlow("TOPUP", cdnImage("mc-logo1.png"))),
                        menuItem("GOTV").flow(new ZanacoDstvFlow("GOTV", cdnImage("mc-logo1.png"))),
                        menuItem("Box Office").flow(new ZanacoDstvBoxOfficeFlow(cdnImage("mc-logo1.png"))),
                        menuItem("Upgrade Bouquet").flow(new ZanacoDstvUpgradeBouquetFlow(cdnImage("mc-logo1.png")))

                ),

                menuItem("SCHOOLS").icon("icon_bill_pay_product").items(

                        menuItem("CBU").flow(new ZanacoSchoolsFlow("CBU", "CBU", cdnImage("CBU.png"))),
                        menuItem("University of Zambia").flow(new ZanacoSchoolsFlow("University of Zambia", "ZAMBIAUNI", cdnImage("UZ.png")))

                ),

                menuItem("WATER UTILITIES").icon("icon_bill_pay_product").items(

                        menuItem("KAFUBU").flow(new ZanacoWaterUtilitiesFlow("Kafubu Water", "KAFUBU", cdnImage("kufubu_water.png"))),
                        menuItem("LUKANGA").flow(new ZanacoWaterUtilitiesFlow("Lukanga Water", "LUKANGA", cdnImage("lukanga_water.png"))),
                        menuItem("LUSAKA").flow(new ZanacoWaterUtilitiesFlow("Lusaka Water", "LUSAKAW", cdnImage("lusaka_water.png"))),
                        menuItem("MULONGA").flow(new ZanacoWaterUtilitiesFlow("Mulonga Water", "MULONGA", cdnImage("mulonga_water.png"))),
                        menuItem("NKANA").flow(new ZanacoWaterUtilitiesFlow("Nkana Water", "NKANA", cdnImage("nkana_water.png")))

                ),
                menuItem("ZESCO").icon("icon_bill_pay_product").items(

                        menuItem("TOKEN PURCHASE").flow(new ZanacoZescoFlow("Token Purchase", "ZESCO", "ZESCO_VEND", cdnImage("ZESCO.png")))

                ),
                menuItem("FISP").flow(new ZanacoFispFlow("FISP", "MOA_FISP_2022/2023", cdnImage("fisp.png")))
        );
        // This is the only entry here that sets a short title.
        MenuItemBuilder qrCodes = menuItem("Show QR Codes").shortTitle("QR Code").icon("icon_qr").flow(new QrFlow());
        MenuItemBuilder transactionLog = menuItem("Transaction Log").icon("list").activity("TransactionLogActivity");

        MenuItemBuilder logout = menuItem("Logout").icon("icon_logout").activity("ZanacoLoginActivity");

        // Adds the six top-level entries to the receipt builder in the order listed.
        receipt.items(
                cashOut,
                deposit,
                billPayments,
                qrCodes,
                transactionLog,
                logout
        );
    }


    /**
     * MessageFormat puts the file name in place of {0}, so a.png gives a URL ending in
     * /static/images/a.png. This helper serves a different host and path than the other agent
     * menu's helper of the same name.
     */
    private static String cdnImage(String cdnFilename) {
        return MessageFormat.format("https://secure.bank.example/static/images/{0}", cdnFilename);
    }
}
