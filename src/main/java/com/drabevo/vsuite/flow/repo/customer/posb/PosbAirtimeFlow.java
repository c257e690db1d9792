/*
 * Defines the mobile top-up flow. An entry form collects the debit account, recipient and customer
 * numbers, a reference and an amount; a confirm step, a single send with messageType REQUEST and a
 * result form follow. The constructor builds these steps first. When addReceipts is set, it then
 * appends a template-name step to the first form and reads the customer and agent templates to add
 * print buttons to the result form. Those additions index step 0 and look up the result form, so
 * they only work after steps() has run.
 */
package com.drabevo.vsuite.flow.repo.customer.posb;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.util.IOUtil;

import java.io.IOException;
import java.nio.file.Files;

public class PosbAirtimeFlow extends FlowBuilder {
    public PosbAirtimeFlow(String title, String payeeName, String providerLogoImageUrl, String recipientRegex, String recipientErrorText, boolean addReceipts) {

        title(title).iconUrl(providerLogoImageUrl);

        // The account list shows each linked account as its mask and currency code but stores that
        // account's token in debitAccount.token. The recipient is checked with the operator
        // pattern passed in, while the customer number accepts any of the 77, 78, 71 and 73
        // prefixes, so 263731234567 passes here. There is no AUTH round trip: the send step fills
        // in type, payee and product itself and copies the recipient into destinationMsisdn.
        steps(form("Enter Mobile Number").name("enterBillAccountDetails").type("ENTRY").fields(
                field("Select account").type("SELECT_LIST").required(true).binding(requestBinding("debitAccount.token").valueBinding(binding("token"))).optionsBinding(binding("customerRecord.linkedAccounts").displayTemplate("mask  + \" - \" + currencyCode")),
                field("Recipient Mobile Number").binding(requestBinding("creditAccount.id")).androidInputType(AndroidInputType.TYPE_CLASS_PHONE).required(true).validations(matchesRegex(recipientRegex).errorText(recipientErrorText)),
                field("Customer Mobile Number").binding(requestBinding("additionalData.CUSTOMER_MOBILE_NUMBER")).androidInputType(AndroidInputType.TYPE_CLASS_PHONE).required(true).validations(matchesRegex("^(263|0)?7(7|8|1|3)\\d{7}$").errorText("Invalid mobile number")),
                field("Reference").binding(requestBinding("additionalData.USER_REFERENCE")).type("TEXT").required(true),
                field("Amount").type("AMOUNT").binding(requestBinding("amount")).required(true)
        ).buttons(nextButton()),
                confirmForm(),
                sendRequest().onEnterSteps(
                        setViewModelProperties(
                                requestBinding("messageType", "REQUEST"),
                                requestBinding("type", "PAYMENT"),
                                requestBinding("extendedType", "PREPAID"),
                                requestBinding("payee", payeeName),
                                requestBinding("additionalData.ProviderProduct", "AIRTIME"),
                                requestBinding("destinationMsisdn", requestBinding("creditAccount.id"))
                        )
                ),
                resultForm().fields(
                        field("Account Number").binding(requestBinding("creditAccount.id")),
                        field("Provider").binding(requestBinding("payee")),
                        field("Recipient Mobile Number").binding(requestBinding("creditAccount.id")),
                        field("Reference").binding(requestBinding("additionalData.USER_REFERENCE")),
                        field("Amount").binding(requestBinding("amount"))
                ).onEnterSteps(
                        setViewModelProperties(
                                responseAddDataBinding("RECEIPT_DATA.additionalData.referenceNumber", "12345678"),
                                responseBinding("RECEIPT_DATA.additionalData.referenceNumber", "12345678"),
                                responseBinding("RECEIPT_DATA.additionalData.currentBalance", "12.34")
                        ).simulateOnly()
                ));
        // The same name goes into the request's additional data as RECEIPT_TEMPLATE_NAME and onto
        // both print buttons.
        String receiptTemplateName = "posb_airtime";
        if(addReceipts) {
            // Step 0 is the entry form, so the name is set on entering it, before the send step
            // builds the request.
            getResult().getSteps().get(0).getOnEnterSteps().add(
                    setViewModelProperties(
                            requestAddDataBinding("RECEIPT_TEMPLATE_NAME", receiptTemplateName)
                    ).create()
            );

            String receiptCustomerTemplate = null;
            // The template is read from the class path. If the read throws, the stack trace is
            // printed and the button is still added with a null template.
            try {
                receiptCustomerTemplate = new String(Files.readAllBytes(IOUtil.receiptTemplate("posb_airtime_customer.txt")));
            } catch (IOException e) {
                e.printStackTrace();
            }
            addCustomerReceipt(receiptTemplateName, receiptCustomerTemplate);
            // The agent template is read the same way as the customer one but on its own, so one
            // failing read does not stop the other button.
            String receiptAgentTemplate = null;
            try {
                receiptAgentTemplate = new String(Files.readAllBytes(IOUtil.receiptTemplate("posb_airtime_agent.txt")));
            } catch (IOException e) {
                e.printStackTrace();
            }
            addAgentReceipt(receiptTemplateName, receiptAgentTemplate);
        }

    }

    /**
     * Adds a customer print button holding the template text to the form found under the name
     * RESULT.
     */
    public void addCustomerReceipt(String receiptName, String customerTemplate) {
        findForm("RESULT").buttons(FlowBuilder.FormBuilder.printReceiptForCustomerButton(receiptName, customerTemplate));
    }

    /**
     * Agent counterpart of addCustomerReceipt, on the same form.
     */
    public void addAgentReceipt(String receiptName, String agentTemplate) {
        findForm("RESULT").buttons(FlowBuilder.FormBuilder.printReceiptForAgentButton(receiptName, agentTemplate));
    }

}
