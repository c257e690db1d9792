/*
 * Defines the generic bill payment flow used for the menu's bill providers. It runs an entry form,
 * an AUTH send with the provider id as payee, a confirm form, a REQUEST send, and a named result
 * form that echoes the account, mobile number, reference and amount. When addReceipts is set, the
 * constructor then sets a template name on the first form and adds customer and agent print
 * buttons built from template files. Those receipt steps need steps() to have run first, since
 * they index step 0 and look up the form by name.
 */
package com.drabevo.vsuite.flow.repo.customer.posb;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.util.IOUtil;

import java.io.IOException;
import java.nio.file.Files;

public class PosbGenericBillPayFlow extends FlowBuilder {

    /**
     * Name of the final result form; the result form reached when the AUTH fails is unnamed, so
     * receipt buttons never appear there.
     */
    public static final String FINAL_RESULT = "FINAL_RESULT";

    public PosbGenericBillPayFlow(String title, String billId, String logoUrl, boolean addReceipts) {

        title(title).iconUrl(logoUrl);

        // The mobile number takes an optional 263 or 0 prefix, then 7, then 7, 8, 1 or 3, then
        // seven digits, so 0781234567 passes and 0741234567 fails. At the second send only
        // messageType changes; type, extendedType and payee are set only before the AUTH.
        // Returning to the AUTH step sets messageType back to AUTH.
        steps(
                form("Enter bill account details").name("enterBillAccountDetails").type("ENTRY").fields(
                        field("Select account").type("SELECT_LIST").required(true).binding(requestBinding("debitAccount.token").valueBinding(binding("token"))).optionsBinding(binding("customerRecord.linkedAccounts").displayTemplate("mask  + \" - \" + currencyCode")),
                        field("Account Number").binding(requestBinding("creditAccount.id")).type("TEXT").required(true),
                        field("Customer's Mobile Number").binding(requestBinding("destinationMsisdn")).androidInputType(AndroidInputType.TYPE_CLASS_PHONE)
                                .required(true).validations(matchesRegex("^(263|0)?7(7|8|1|3)\\d{7}$").errorText("Wrong format, must match 2637DDDDDDDD")),
                        field("Reference").binding(requestBinding("additionalData.USER_REFERENCE")).type("TEXT").required(true),
                        field("Amount").type("AMOUNT").binding(requestBinding("amount")).required(true)
                ).buttons(nextButton()),
                sendRequest().onEnterSteps(
                        setViewModelProperties(
                                requestBinding("messageType", "AUTH"),
                                requestBinding("type", "PAYMENT"),
                                requestBinding("extendedType", "BILL"),
                                requestBinding("payee", billId)
                        )
                )
                        .onReturnSteps(setViewModelProperties(
                                requestBinding("messageType", "AUTH")
                        ))
                        .failSteps(resultForm()),
                confirmForm(),
                sendRequest().onEnterSteps(
                        setViewModelProperties(
                                requestBinding("messageType", "REQUEST")
                        )
                ),
                resultForm().name(FINAL_RESULT).onEnterSteps(
                        setViewModelProperties(
                                responseAddDataBinding("RECEIPT_DATA.additionalData.referenceNumber", "12345678"),
                                responseBinding("RECEIPT_DATA.additionalData.referenceNumber", "12345678"),
                                responseBinding("RECEIPT_DATA.additionalData.currentBalance", "12.34")
                        ).simulateOnly()
                ).fields(
                        field("Account Number").binding(requestBinding("creditAccount.id")),
                        field("Recipient Mobile Number").binding(requestBinding("destinationMsisdn")),
                        field("Reference").binding(requestBinding("additionalData.USER_REFERENCE")),
                        field("Amount").binding(requestBinding("amount")).type("AMOUNT")
                )
        );

        // One name is written into the request's additional data and onto both print buttons.
        String receiptTemplateName = "posb_billpay";

        if(addReceipts) {
            // Step 0 is the entry form, so the name is set before the AUTH request is built.
            getResult().getSteps().get(0).getOnEnterSteps().add(
                    setViewModelProperties(
                            requestAddDataBinding("RECEIPT_TEMPLATE_NAME", receiptTemplateName)
                    ).create()
            );

            String receiptCustomerTemplate = null;
            // The template is read from the class path. If the read throws, the trace is printed
            // and a null template reaches the button.
            try {
                receiptCustomerTemplate = new String(Files.readAllBytes(IOUtil.receiptTemplate("posb_billpay_customer.txt")));
            } catch (IOException e) {
                e.printStackTrace();
            }
            addCustomerReceipt(receiptTemplateName, receiptCustomerTemplate);

            // Read separately from the customer template, so either read can fail without
            // affecting the other button.
            String receiptAgentTemplate = null;
            try {
                receiptAgentTemplate = new String(Files.readAllBytes(IOUtil.receiptTemplate("posb_billpay_agent.txt")));
            } catch (IOException e) {
                e.printStackTrace();
            }
            addAgentReceipt(receiptTemplateName, receiptAgentTemplate);
        }
    }

    /**
     * Adds a customer print button carrying the template text to the FINAL_RESULT form.
     */
    public void addCustomerReceipt(String receiptName, String customerTemplate) {
        findForm(FINAL_RESULT).buttons(FlowBuilder.FormBuilder.printReceiptForCustomerButton(receiptName, customerTemplate));
    }

    /**
     * Agent counterpart of addCustomerReceipt, on the same form.
     */
    public void addAgentReceipt(String receiptName, String agentTemplate) {
        findForm(FINAL_RESULT).buttons(FlowBuilder.FormBuilder.printReceiptForAgentButton(receiptName, agentTemplate));
    }
}
