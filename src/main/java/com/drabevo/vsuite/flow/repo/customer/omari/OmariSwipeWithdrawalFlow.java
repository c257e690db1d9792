/*
 * Builds a withdrawal flow. The agent enters the customer's mobile number into card.pan, a
 * currency and an amount, and a lookup finds the customer. A confirm form shows the returned name
 * and ID, a PIN form fills card.pinData, and a WITHDRAWAL request goes to the transaction
 * resource. A successful lookup swaps the typed number in card.pan for the MSISDN from the
 * response, so the later request and the result form use the returned number. Receipt printing is
 * added after the steps exist, using omari_withdrawal templates.
 */
package com.drabevo.vsuite.flow.repo.customer.omari;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.util.IOUtil;

import java.io.IOException;
import java.nio.file.Files;

public class OmariSwipeWithdrawalFlow extends FlowBuilder {
	/**
	 * The lookup's success step sets type DEPOSIT, but the transaction step's on-enter steps then
	 * set type WITHDRAWAL and extendedType NONE, so the later values are the ones the request
	 * carries.
	 */
	public OmariSwipeWithdrawalFlow(boolean printReceipt) {
		title("Withdrawal")
				.icon("icon_withdrawal")
				.steps(
						form("Enter Details")
								.type("ENTRY")
								.fields(
										field("Mobile Number")
												.binding(requestBinding("card.pan"))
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
												.binding(requestBinding("amount"))
												.type("AMOUNT")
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
												requestAddDataBinding("SEARCH_MSISDN", requestBinding("card.pan")))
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
												requestBinding("card.pan", responseAddDataBinding("MSISDN"))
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
						form()
								.type("PIN")
								.fields(
										field("Enter PIN")
												.binding(requestBinding("card.pinData"))
												.type("PIN")
												.required(true)
								),
						sendRequest()
								.resource("transaction")
								.onEnterSteps(
										setViewModelProperties(
												requestBinding("messageType", "REQUEST"),
												requestBinding("type", "WITHDRAWAL"),
												requestBinding("extendedType", "NONE")
										)
								),
						resultForm()
								.fields(
										field("Wallet")
												.binding(requestBinding("card.pan")),
										field("Currency")
												.binding(requestBinding("currencyCode")),
										field("Amount").binding(requestBinding("amount"))
												.type("AMOUNT")
								)
				);

		// Print Receipt
		if(printReceipt) {
			// get(0) is the Enter Details form, whose on-enter steps gain RECEIPT_TEMPLATE_NAME =
			// omari_withdrawal. This only works once steps(...) has built the result.
			getResult()
					.getSteps()
					.get(0)
					.getOnEnterSteps()
					.add(setViewModelProperties(
							requestAddDataBinding("RECEIPT_TEMPLATE_NAME", "omari_withdrawal"))
							.create());

			// A read failure prints the stack trace and leaves that receipt null, and the null is
			// still passed to the button.
			String customerReceipt = null;
			try {
				// The template is read from the class path, and the bytes are decoded with the
				// platform default charset.
				customerReceipt = new String(Files.readAllBytes(IOUtil.receiptTemplate("omari_withdrawal_customer.txt")));
			} catch (IOException e) {
				e.printStackTrace();
			}
			String agentReceipt = null;
			addCustomerReceipt("omari_withdrawal", customerReceipt);

			try {
				agentReceipt = new String(Files.readAllBytes(IOUtil.receiptTemplate("omari_withdrawal_agent.txt")));
			} catch (IOException e) {
				e.printStackTrace();
			}
			addAgentReceipt("omari_withdrawal", agentReceipt);
		}
	}

	/**
	 * Both helpers add a print button, one for the customer and one for the agent, to the form
	 * found by findForm("RESULT"), each carrying the template name and its text.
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
