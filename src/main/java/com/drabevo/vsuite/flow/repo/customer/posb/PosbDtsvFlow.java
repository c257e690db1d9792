/*
 * Defines the subscription top-up flow. A lookup form takes the debit account and smart card
 * number, and an AUTH send returns the account's details. A payment form then takes the amount,
 * mobile number and reference alongside those details, followed by a confirm step, a REQUEST send
 * and a named result form. The package name passed in serves as both the title and the
 * payeeProduct.
 */
package com.drabevo.vsuite.flow.repo.customer.posb;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;

public class PosbDtsvFlow extends FlowBuilder {

	/**
	 * Marks the final result form as the one that gets receipt buttons; the result form reached on
	 * AUTH failure has no name and gets none.
	 */
	public static final String FINAL_RESULT = "FINAL_RESULT";

	public PosbDtsvFlow(String totalPackageName, String iconUrl, boolean addReceipts) {

		title(totalPackageName).iconUrl(iconUrl);

		// The AUTH goes out with amount 1. The payment form's amount field writes to the same
		// request amount, so the entered value replaces it before the REQUEST. Customer name,
		// amount due and due date come from the AUTH response's additional data and are hidden
		// when the response does not supply them. The due date is parsed with the full timestamp
		// pattern and shown as day, short month and year.
		steps(
				form("Smart Card Lookup").type("ENTRY").fields(
						field("Select account").type("SELECT_LIST").required(true).binding(requestBinding("debitAccount.token").valueBinding(binding("token"))).optionsBinding(binding("customerRecord.linkedAccounts").displayTemplate("mask  + \" - \" + currencyCode")),
						field("Smart Card/IUC number").type("TEXT").binding(requestBinding("creditAccount.id")).required(true)
								.validations(matchesRegex("^\\w{10}$").errorText("Invalid Smart Card/IUC Number"))
				).buttons(nextButton()),
				sendRequest().onEnterSteps(
						setViewModelProperties(
								requestBinding("messageType", "AUTH"),
								requestBinding("type", "PAYMENT"),
								requestBinding("extendedType", "BILL"),
								requestBinding("payee", "DSTV"),
								requestBinding("payeeProduct", totalPackageName),
								requestBinding("amount", 1)
						)
				)
						.onReturnSteps(setViewModelProperties(
								requestBinding("messageType", "AUTH")
						)).simulateResponseBindings(
								responseAddDataBinding("DstvCustomerName", "Joe Blogs")
							)
						.failSteps(resultForm()),
				form("Enter Payment Details").fields(

						field("Enter Amount To Pay").type("AMOUNT").name("Amount").binding(requestBinding("amount")),
						field("Customer's Mobile Number").binding(requestBinding("destinationMsisdn")).androidInputType(AndroidInputType.TYPE_CLASS_PHONE)
								.required(true).validations(matchesRegex("(263|0)(77|73|71|78)\\d{7}$").errorText("Wrong format, must match 2637DDDDDDDD")),
						field("Reference").binding(requestBinding("additionalData.USER_REFERENCE")).type("TEXT").required(true),

						field("Customer Name").binding(responseAddDataBinding("DstvCustomerName")).readOnly().hideIfEmpty().required(false),
						field("Amount Due").binding(responseAddDataBinding("DstvCurrencyTotalBalance")).type("AMOUNT").readOnly().hideIfEmpty().required(false),
						field("Due Date").binding(responseAddDataBinding("DstvPaymentDueDate")).type("DATE").dateFormat("dd-MMM-yyyy").bindingDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").hideIfEmpty().readOnly().required(false)


				).buttons(nextButton()),
				confirmForm(),
				sendRequest().onEnterSteps(
						setViewModelProperties(
								requestBinding("messageType", "REQUEST")
							)
						).simulateResponseBindings(
								responseBinding("debitReference", "REF00001")
							),
				resultForm().name(FINAL_RESULT).fields(
						field("Reference").binding(responseBinding("debitReference"))
				)
			);


		addPrintReceiptButtons("posb_dstv_receipt");
	}

	@Override
	public void addPrintReceiptButtons(String receiptTemplateName) {
		// Runs on entering the lookup form, so the template name is in the request before the
		// AUTH.
		getResult().getSteps().get(0).getOnEnterSteps().add(
				setViewModelProperties(
						requestAddDataBinding("RECEIPT_TEMPLATE_NAME", receiptTemplateName)
				).create()
		);

		findForm(FINAL_RESULT).buttons(
				FlowBuilder.FormBuilder.printReceiptForCustomerButton(receiptTemplateName),
				FlowBuilder.FormBuilder.downloadReceiptForCustomerButton(receiptTemplateName),
				FlowBuilder.FormBuilder.printReceiptForAgentButton(receiptTemplateName)
		);
	}
}
