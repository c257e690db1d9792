/*
 * Builds a deposit flow. The agent enters the customer's mobile number, a currency (USD or ZiG)
 * and an amount, a lookup finds the customer by that number, a confirm form shows the returned
 * name and ID, and a DEPOSIT request goes to the transaction resource. When the lookup succeeds,
 * the typed number in creditAccount.id is replaced by the MSISDN from the response, and the
 * selected currency is copied into creditAccount.currency. The transaction step binds success to a
 * responseCode of 000, then sets the document owner from the response's reference with status
 * PENDING_UPLOAD. Receipt printing is optional and is added to the flow after its steps are built.
 */
package com.drabevo.vsuite.flow.repo.customer.omari;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.util.IOUtil;

import java.io.IOException;
import java.nio.file.Files;

public class OmariOnUsDepositFlow extends FlowBuilder {
	/**
	 * printReceipt decides only whether the receipt template name and the two print buttons are
	 * added; the steps are the same either way.
	 */
	public OmariOnUsDepositFlow(boolean printReceipt) {
		title("Omari Deposit")
			.icon("icon_deposit")
			.steps(
					form("Enter Details")
							.fields(
									field("Mobile Number")
											.binding(requestBinding("creditAccount.id"))
											.androidInputType(AndroidInputType.TYPE_CLASS_PHONE)
											.required(true),
									field("Currency")
											.type("SELECT_LIST")
											.binding(requestBinding("currencyCode"))
											.options(
													option("USD", "USD"),
													option("ZiG", "ZiG")
											),
									field("Amount")
											.type("AMOUNT")
											.binding(requestBinding("amount"))
											.required(true)
		
							)
							.buttons(nextButton()),
					sendRequest()
							.progressMessage("Searching for customer...")
							.onEnterSteps(
									setViewModelProperties(
											requestBinding("messageType", "AUTH"),
											requestBinding("type", "ADMINISTRATIVE"),
											requestBinding("extendedType", "CUSTOMER_LOOKUP_BY_MSISDN"),
											requestAddDataBinding("SEARCH_MSISDN", requestBinding("creditAccount.id"))
									)
							)
							.onReturnSteps(
									setViewModelProperties(
											requestBinding("messageType", "AUTH"),
											requestBinding("type", "ADMINISTRATIVE")
									)
							)
							.successSteps(
									setViewModelProperties(
											requestBinding("messageType", "REQUEST"),
											requestBinding("type", "DEPOSIT"),
											requestBinding("creditAccount.id", responseAddDataBinding("MSISDN")),
											requestBinding("creditAccount.currency", requestBinding("currencyCode"))
									)
							)
							.failSteps(
									resultForm()
											.name("authResultForm")
							),
					confirmForm()
							.fields(
									field("First Name")
											.binding(responseAddDataBinding("FIRST_NAME")),
									field("Last Name")
											.binding(responseAddDataBinding("LAST_NAME")),
									field("ID Number")
											.binding(responseAddDataBinding("NATIONAL_ID"))
							),
					sendRequest()
							.resource("transaction")
							.onEnterSteps(
									setViewModelProperties(
											requestBinding("messageType", "REQUEST"),
											requestBinding("type", "DEPOSIT"),
											requestBinding("extendedType", "NONE")
									)
							)
							.successBinding(
									responseBinding("responseCode", "000")
							)
							.successSteps(
									setDocumentProperties()
											.ownerId(responseAddDataBinding("reference"))
											.status("PENDING_UPLOAD")
							),
					resultForm()
							.fields(
									field("Wallet")
											.binding(requestBinding("creditAccount.id")),
									field("Currency")
											.binding(requestBinding("currencyCode")),
									field("Amount")
											.binding(requestBinding("amount"))
											.type("AMOUNT")
							)
			);

		// Print Receipt
		if(printReceipt) {
			// Runs after steps(...) because it edits the built result. get(0) is the Enter Details
			// form, whose on-enter steps gain RECEIPT_TEMPLATE_NAME = omari_deposit. Moving
			// another step to the front would attach the setting to that step instead.
			getResult()
					.getSteps()
					.get(0)
					.getOnEnterSteps()
					.add(setViewModelProperties(
							requestAddDataBinding("RECEIPT_TEMPLATE_NAME", "omari_deposit"))
							.create());

			// If a template cannot be read, the stack trace is printed and that receipt string
			// stays null, and the null is still passed to the button.
			String customerReceipt = null;
			try {
				// The template is read from the class path, and the bytes are decoded with the
				// platform default charset.
				customerReceipt = new String(Files.readAllBytes(IOUtil.receiptTemplate("omari_deposit_customer.txt")));
			} catch (IOException e) {
				e.printStackTrace();
			}
			String agentReceipt = null;
			addCustomerReceipt("omari_deposit", customerReceipt);

			try {
				agentReceipt = new String(Files.readAllBytes(IOUtil.receiptTemplate("omari_deposit_agent.txt")));
			} catch (IOException e) {
				e.printStackTrace();
			}
			addAgentReceipt("omari_deposit", agentReceipt);
		}
	}

	/**
	 * Adds a customer print button, carrying the template name and receipt text, to the form found
	 * by findForm("RESULT"). addAgentReceipt does the same for the agent copy, and the constructor
	 * calls the customer helper first.
	 */
	public void addCustomerReceipt(String templateName, String receipt) {
		findForm("RESULT")
				.buttons(
						FormBuilder.printReceiptForCustomerButton(templateName, receipt)
				);
	}

	public void addAgentReceipt(String templateName, String receipt) {
		findForm("RESULT")
				.buttons(
						FormBuilder.printReceiptForAgentButton(templateName, receipt)
				);
	}
}
