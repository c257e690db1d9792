/*
 * Builds a prepaid airtime purchase for one mobile network as four steps: an entry form, a
 * confirmation, a send step and a result form. The entry form writes the debit account token, the
 * recipient and customer numbers, a reference and the amount into the request. The send step then
 * fills the fixed message fields, copies the recipient number into destinationMsisdn and uses the
 * constructor's recipient argument as payee. With receipts enabled, the receipt template name is
 * set when the first step is entered, and customer and agent receipt templates are loaded and
 * attached to the result form as print buttons.
 */
package com.drabevo.vsuite.flow.repo.customer.nbs;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.util.IOUtil;

import java.io.IOException;
import java.nio.file.Files;

public class NbsAirtimeFlow extends FlowBuilder {

    /**
     * The recipient number must match the caller's pattern; with the Econet pattern, 0771234567
     * passes as optional prefix 0, then 7, then 7, then seven digits, while 0731234567 fails on
     * the 3 and shows errorText.
     */
    public NbsAirtimeFlow(String providerName, String receipient, String image, String mobileNumberValidationRegex, String errorText, boolean addReceipt) {

        // The customer number pattern allows 7 followed by 7, 8, 1 or 3, so 263711234567 passes as
        // prefix 263, then 71, then seven digits.
        title(providerName)

                .iconUrl(image)

                .steps(

                        form("Enter Mobile Number").name("enterBillAccountDetails").type("ENTRY").fields(

                                field("Select account")

                                        .binding(requestBinding("debitAccount.token").valueBinding(binding("token")))

                                        .optionsBinding(binding("customerRecord.linkedAccounts").displayTemplate("mask  + \" - \" + currencyCode")).required(true).type("SELECT_LIST"),

                                field("Recipient Mobile Number").binding(requestBinding("creditAccount.id")).androidInputType(AndroidInputType.TYPE_CLASS_PHONE).required(true).validations(matchesRegex(mobileNumberValidationRegex).errorText(errorText)),

                                field("Customer Mobile Number").binding(requestBinding("additionalData.CUSTOMER_MOBILE_NUMBER")).androidInputType(AndroidInputType.TYPE_CLASS_PHONE).required(true).validations(matchesRegex("^(263|0)?7(7|8|1|3)\\d{7}$").errorText("Invalid mobile number")),

                                field("Reference").binding(requestBinding("additionalData.USER_REFERENCE")).type("TEXT").required(true),

                                field("Amount").binding(requestBinding("amount")).type("TEXT").androidInputType(AndroidInputType.TYPE_CLASS_NUMBER).required(true)

                        ).buttons(nextButton()),

                        confirmForm(),

                        sendRequest().onEnterSteps(setViewModelProperties(
                                requestBinding("messageType", "REQUEST"), requestBinding("type", "PAYMENT"), requestBinding("extendedType", "PREPAID"),
                                requestBinding("payee", receipient),requestBinding("additionalData.ProviderProduct", "AIRTIME"),
                                requestBinding("destinationMsisdn", requestBinding("creditAccount.id")))),

                        resultForm().fields(
                                field("Account Number").binding(requestBinding("creditAccount.id")),
                                field("Provider").binding(requestBinding("payee")),
                                field("Recipient Mobile Number").binding(requestBinding("creditAccount.id")),
                                field("Reference").binding(requestBinding("additionalData.USER_REFERENCE")),
                                field("Amount").binding(requestBinding("amount"))).onEnterSteps(
                                setViewModelProperties(responseAddDataBinding("RECEIPT_DATA.additionalData.referenceNumber", "12345678"),
                                        responseBinding("RECEIPT_DATA.additionalData.referenceNumber", "12345678"),
                                        responseBinding("RECEIPT_DATA.additionalData.currentBalance", "12.34")).simulateOnly()));

        if (addReceipt) {
            // Indexes step 0, the entry form, so it must run after steps(...) has built the list;
            // the template name goes into the request's additional data when that form is entered.
            getResult().getSteps().get(0).getOnEnterSteps().add(setViewModelProperties(requestAddDataBinding("RECEIPT_TEMPLATE_NAME", "posb_airtime")).create());

            // Receipt templates are read from the class path; if reading fails the text stays null
            String customerReceipt = null;

            // The bytes are decoded with the platform default charset.
            try {
                customerReceipt = new String(Files.readAllBytes(IOUtil.receiptTemplate("posb_airtime_customer.txt")));
            } catch (IOException e) {
                // Only the stack trace is printed; construction carries on and the button below is
                // still added.
                e.printStackTrace();
            }

            addCustomerReceipt("posb_airtime", customerReceipt);
            String agentReceipts = null;

            try {
                agentReceipts = new String(Files.readAllBytes(IOUtil.receiptTemplate("posb_airtime_agent.txt")));
            } catch (IOException e) {
                e.printStackTrace();
            }

            addAgentReceipt("posb_airtime", agentReceipts);
        }
    }


    /**
     * Adds a customer print button carrying the key and template text to the form named RESULT;
     * the text may be null when loading failed.
     */
    public void addCustomerReceipt(String receiptKey, String customerReceiptText) {
        findForm("RESULT")
                .buttons(FormBuilder.printReceiptForCustomerButton(receiptKey, customerReceiptText));
    }

    /**
     * Agent counterpart of addCustomerReceipt; from the constructor both buttons share the
     * posb_airtime key but carry different template text.
     */
    public void addAgentReceipt(String receiptKey, String agentReceiptText) {
        findForm("RESULT")
                .buttons(FormBuilder.printReceiptForAgentButton(receiptKey, agentReceiptText));
    }
}
