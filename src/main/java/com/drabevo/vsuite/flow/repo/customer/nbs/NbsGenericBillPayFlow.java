/*
 * Builds a bill payment for one payee, which the agent menu uses for its Zol and Zinara items. An
 * entry form collects the debit account, bill account number, customer mobile number, reference
 * and amount, then an AUTH request is sent with the payee. That step resets messageType to AUTH on
 * return and ends on a result form on failure. After confirmation, a REQUEST copies the Zol
 * customer currency and status from the AUTH response's receipt data into its additional data, and
 * the FINAL_RESULT form shows what was entered. Receipt templates are optionally loaded and
 * attached as print buttons.
 */
package com.drabevo.vsuite.flow.repo.customer.nbs;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.util.IOUtil;

import java.io.IOException;
import java.nio.file.Files;

public class NbsGenericBillPayFlow extends FlowBuilder {

    public static final String FINAL_RESULT = "FINAL_RESULT";

    /**
     * description becomes the title and image the flow's icon URL; payee is the only constructor
     * value that reaches the requests.
     */
    public NbsGenericBillPayFlow(String description, String payee, String image, boolean addReceipts) {

        // The mobile pattern allows an optional 263 or 0 prefix, then 7 and one of 7, 8, 1 or 3,
        // then seven digits, so 771234567 passes with no prefix. The result form's sample
        // reference number and balance are set only in simulation.
        title(description).iconUrl(image).steps(


                form("Enter bill account details").name("enterBillAccountDetails").type("ENTRY").fields(

                        field("Select account")

                                .binding(requestBinding("debitAccount.token").valueBinding(binding("token")))

                                .optionsBinding(binding("customerRecord.linkedAccounts").displayTemplate("mask  + \" - \" + currencyCode")).required(true).type("SELECT_LIST"),

                        field("Account Number").binding(requestBinding("creditAccount.id")).type("TEXT").required(true),

                        field("Customer's Mobile Number").binding(requestBinding("destinationMsisdn")).androidInputType(AndroidInputType.TYPE_CLASS_PHONE).required(true).validations(matchesRegex("^(263|0)?7(7|8|1|3)\\d{7}$").errorText("Wrong format, must match 2637DDDDDDDD")),

                        field("Reference").binding(requestBinding("additionalData.USER_REFERENCE")).type("TEXT").required(true),

                        field("Amount").type("TEXT").binding(requestBinding("amount")).androidInputType(AndroidInputType.TYPE_CLASS_NUMBER).required(true)

                ).buttons(nextButton()),

                sendRequest().onEnterSteps(setViewModelProperties(
                        requestBinding("messageType", "AUTH"),
                        requestBinding("type", "PAYMENT"),
                        requestBinding("extendedType", "BILL"),
                        requestBinding("payee", payee))).onReturnSteps(setViewModelProperties(
                                requestBinding("messageType", "AUTH"))).failSteps(resultForm()),

                confirmForm(),

                sendRequest().onEnterSteps(setViewModelProperties(
                        requestBinding("messageType", "REQUEST"),
                        requestAddDataBinding("ZolCustomerCurrency", responseAddDataBinding("RECEIPT_DATA.additionalData.ADDKEY_ZolCustomerCurrency")),
                        requestAddDataBinding("ZolCustomerStatus", responseAddDataBinding("RECEIPT_DATA.additionalData.ADDKEY_ZolCustomerStatus")))),

                resultForm()

                        .name(FINAL_RESULT)

                        .onEnterSteps(
                                setViewModelProperties(responseAddDataBinding("RECEIPT_DATA.additionalData.referenceNumber", "12345678"),
                                        responseBinding("RECEIPT_DATA.additionalData.referenceNumber", "12345678"),
                                        responseBinding("RECEIPT_DATA.additionalData.currentBalance", "12.34")).simulateOnly()
                        )
                        .fields(
                                field("Account Number").binding(requestBinding("creditAccount.id")),
                                field("Recipient Mobile Number").binding(requestBinding("destinationMsisdn")),
                                field("Reference").binding(requestBinding("additionalData.USER_REFERENCE")),
                                field("Amount").binding(requestBinding("amount")).type("TEXT").androidInputType(AndroidInputType.TYPE_CLASS_NUMBER).required(true))
                );

        if (addReceipts) {
            // Step 0 is the entry form, so this needs the steps built above; it stores
            // posb_billpay as the request's receipt template name when that form is entered.
            getResult().getSteps().get(0).getOnEnterSteps().add(setViewModelProperties(requestAddDataBinding("RECEIPT_TEMPLATE_NAME", "posb_billpay")).create());

            // Receipt templates are read from the class path; if reading fails the text stays null
            String customerReceipts = null;

            // The text is decoded with the platform default charset.
            try {
                customerReceipts = new String(Files.readAllBytes(IOUtil.receiptTemplate("posb_billpay_customer.txt")));
            } catch (IOException e) {
                // Only the stack trace is printed; the exception does not leave the constructor.
                e.printStackTrace();
            }

            // Called even when loading failed, so the button may be added with null text.
            addCustomerReceipt("posb_billpay", customerReceipts);
            String agentReceipts = null;

            try {
                // The agent template is read the same way and attached under the same posb_billpay
                // key.
                agentReceipts = new String(Files.readAllBytes(IOUtil.receiptTemplate("posb_billpay_agent.txt")));
            } catch (IOException e) {
                e.printStackTrace();
            }

            addAgentReceipt("posb_billpay", agentReceipts);
        }
    }

    /**
     * Targets FINAL_RESULT so the button goes on the success result, not the failSteps result
     * form; the text may be null.
     */
    public void addCustomerReceipt(String receiptKey, String customerReceiptText) {
        findForm(FINAL_RESULT)
                .buttons(FormBuilder.printReceiptForCustomerButton(receiptKey, customerReceiptText));
    }

    /**
     * Agent counterpart of addCustomerReceipt on the same form.
     */
    public void addAgentReceipt(String receiptKey, String agentReceiptText) {
        findForm(FINAL_RESULT)
                .buttons(FormBuilder.printReceiptForAgentButton(receiptKey, agentReceiptText));
    }
}
