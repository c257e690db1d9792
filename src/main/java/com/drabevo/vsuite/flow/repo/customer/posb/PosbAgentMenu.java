/*
 * Builds the agent's menu tree. Each entry gets a title and an icon, plus one of three things: a
 * nested list of entries, a flow builder that drives a screen sequence, or the name of an Android
 * activity to open. The constructor wires the whole tree in one call, and the two static helpers
 * supply icon URLs and the generic bill-pay entries.
 */
package com.drabevo.vsuite.flow.repo.customer.posb;

import com.drabevo.vsuite.flow.model.menu.MenuItemBuilder;
import com.drabevo.vsuite.flow.util.IOUtil;

import java.text.MessageFormat;

public class PosbAgentMenu extends MenuItemBuilder{


	public PosbAgentMenu() {
		super();

		// Receipt templates for this menu's template group are attached before any items are
		// added.
		receiptTemplates(IOUtil.getReceiptTemplates("posb"));
		// The three top-up entries differ only in their phone pattern. Each takes an optional 263
		// or 0 prefix, then 7, then the operator digit, then seven digits. The operator digit is 7
		// or 8 for the first entry, 1 for the second and 3 for the third. So 0712345678 fits only
		// the second entry.
		items(menuItem("POSB Account Opening").id("signUpCustomer").shortTitle("Account Opening").icon("icon_sign_up").flow(new PosbSignupFlow("POSB Account Opening", "Peoples_Choice", true)),
			menuItem("Deposit").icon("icon_deposit")
					.items(menuItem("POSB Account").icon("icon_deposit").flow(new PosbOnUsDepositFlow("Deposit (POSB Account)", "Account number", true)),
						menuItem("Other Bank Account").icon("icon_deposit").flow(new PosbOffUsDeposit(true))),
			menuItem("Airtime").icon("icon_bill_pay_product")
					.items(menuItem("ECONET").flow(new PosbAirtimeFlow("Econet", "ECONET", cdnImage("econet.png"), "^(263|0)?7(7|8)\\d{7}$", "Invalid Econet Number", true)),
						menuItem("NETONE").flow(new PosbAirtimeFlow("NetOne", "NETONE", cdnImage("netone.png"), "^(263|0)?7(1)\\d{7}$", "Invalid Netone Number", true)),
						menuItem("TELECEL").flow(new PosbAirtimeFlow("Telecel", "TELECEL", cdnImage("telecel.png"), "^(263|0)?7(3)\\d{7}$", "Invalid Telecel Number", true))
					),
			menuItem("DSTV").icon("icon_bill_pay_product")
					.items(menuItem("DSTV").flow(new PosbDtsvFlow("TOPUP", cdnImage("dstv.jpg"), true)),
						menuItem("Box Office").flow(new PosbDstvBoxOfficeFlow(cdnImage("dstv.jpg"), true)),
						menuItem("Upgrade Bouquet").flow(new PosbDstvUpgradeBouquetFlow(cdnImage("dstv.jpg"), true))
						),
			menuItem("Bill Payment").icon("icon_bill_pay")
					.items(menuItem("Zesa Prepaid").iconUrl("http://cdn.billers.example/static/images/billers/zetdc.jpg").flow(new PosbZesaFlow(true)),
							billProvider("Zol", "ZOL", "zol.png")
					),
			menuItem("Remittance").icon("icon_withdrawal").flow(new PosbRemittanceFlow("Remittance", true)),
			menuItem("Transaction Log").icon("list").activity("TransactionLogActivity"),
			menuItem("Logout").icon("icon_logout").activity("LoginActivity")
		);
	}

	protected static MenuItemBuilder billProvider(String title, String id, String iconFileName) {
		String iconUrl = cdnImage(iconFileName);

		// This entry's flow is passed as the result of create(), while the other entries pass the
		// builder itself.
		return menuItem(title).iconUrl(iconUrl).flow(new PosbGenericBillPayFlow(title, id, iconUrl, true).create());
	}

	private static String cdnImage(String fileName) {
		// Fills the {0} slot of the base address with the file name, so "x.png" yields the base
		// path ending in /x.png.
		return MessageFormat.format("http://cdn.billers.example/static/images/billers/{0}", fileName);
	}
}
