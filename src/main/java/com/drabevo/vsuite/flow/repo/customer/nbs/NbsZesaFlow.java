/*
 * Builds a prepaid electricity purchase made with two requests. The entry form collects the paying
 * linked account, an 11-digit meter number, a recipient mobile number and an amount. The first
 * request goes out as AUTH, PAYMENT and BILL to payee ZETDC_PPE, and the confirmation form shows
 * the customer name and address from its response. The second request sets only messageType to
 * REQUEST on entry. The result form, named COMPLETE_FORM, shows the token voucher, units, rate and
 * amount. With receipts on, a template name is added to the entry step and customer and agent
 * print buttons are attached to COMPLETE_FORM.
 */
package com.drabevo.vsuite.flow.repo.customer.nbs;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.util.IOUtil;

import java.io.IOException;
import java.nio.file.Files;

public class NbsZesaFlow extends FlowBuilder {


    /**
     * Names the final result form so that addCustomerReceipt and addAgentReceipt can find it with
     * findForm; if the form were named differently they would no longer find it.
     */
    public static final String COMPLETE_FORM = "COMPLETE_FORM";

    /**
     * withReceipt only changes what is added after the steps are built; the steps themselves are
     * the same either way.
     */
    public NbsZesaFlow(boolean withReceipt) {
        // The meter number must be exactly eleven digits, for example 12345678901. The recipient
        // number uses the same 263-or-0 prefixed pattern as sign-up and is bound to
        // additionalData.RecipientMsdn. onReturnSteps put messageType back to AUTH, so going back
        // and resending repeats the lookup. In simulation only, the success steps fill in a sample
        // customer name and address for the confirm form, which shows the address on four lines.
        title("Zesa Prepaid")
                .iconUrl("http://cdn.example/static/images/billers/zetdc.jpg")
                .steps(
                        form("Enter payment details")
                                .type("ENTRY")
                                .
                                fields(
                                        field("Select account")
                                                .binding(requestBinding("debitAccount.token").valueBinding(binding("token")))
                                                .optionsBinding(binding("customerRecord.linkedAccounts").displayTemplate("mask  + \" - \" + currencyCode"))
                                                .required(true)
                                                .type("SELECT_LIST"),
                                        field("Enter Meter Number")
                                                .name("Meter Number")
                                                .type("TEXT")
                                                .androidInputType(AndroidInputType.TYPE_CLASS_NUMBER)
                                                .binding(requestBinding("creditAccount.id"))
                                                .required(true)
                                                .validations(matchesRegex("^[0-9]{11,11}$")
                                                        .errorText("Enter a valid 11 digits Meter Number")),
                                        field("Enter Recipient Mobile Number")
                                                .name("Mobile Number")
                                                .type("TEXT")
                                                .androidInputType(AndroidInputType.TYPE_CLASS_PHONE)
                                                .binding(requestBinding("additionalData.RecipientMsdn"))
                                                .validations(matchesRegex("^(263|0)?7(7|8|1|3)\\d{7}$")
                                                        .errorText("Invalid mobile number"))
                                                .required(true),
                                        field("Enter Amount To Pay")
                                                .name("Amount")
                                                .binding(requestBinding("amount"))
                                                .type("TEXT")
                                                .required(true)
                                )
                                .buttons(nextButton())
                ,
                        sendRequest()
                                .onEnterSteps
                                        (
                                                setViewModelProperties
                                                        (
                                                                requestBinding("messageType", "AUTH"),
                                                                requestBinding("type", "PAYMENT"),
                                                                requestBinding("extendedType", "BILL"),
                                                                requestBinding("payee", "ZETDC_PPE"),
                                                                requestBinding("payeeProduct", "DEFAULT")
                                                        )
                                        )
                                .onReturnSteps
                                        (
                                                setViewModelProperties
                                                        (
                                                                requestBinding("messageType", "AUTH")
                                                        )
                                        )
                                .successSteps
                                        (
                                                setViewModelProperties
                                                        (
                                                                responseBinding("additionalData.RECEIPT_DATA.additionalData.CustomerName", "Jane Sample"),
                                                                responseBinding("additionalData.RECEIPT_DATA.additionalData.PromptVerificationData", "1 Example Street\nSampleton\nTestville")
                                                        )
                                                        .simulateOnly()
                                        )
                                .failSteps
                                        (
                                                resultForm()
                                        ),
                        confirmForm()
                                .
                                        fields(
                                                field("Customer Name")
                                                        .binding(responseBinding("additionalData.RECEIPT_DATA.additionalData.CustomerName")),
                                                field("Customer Address")
                                                        .binding(responseBinding("additionalData.RECEIPT_DATA.additionalData.PromptVerificationData"))
                                                        .lines(4)
                                        )
                ,
                        sendRequest()
                                .onEnterSteps
                                        (
                                                setViewModelProperties
                                                        (
                                                                requestBinding("messageType", "REQUEST")
                                                        )
                                        )
                ,
                        resultForm()
                                .name(COMPLETE_FORM)
                                .
                                        fields(
                                                field("Token Voucher")
                                                        .binding(responseAddDataBinding("TokenVoucher")),
                                                field("Token Units")
                                                        .binding(responseAddDataBinding("TokenUnits")),
                                                field("Token Rate")
                                                        .binding(responseAddDataBinding("TokenRate")),
                                                field("Amount")
                                                        .binding(requestBinding("amount"))
                                        )
                );
        // Index 0 is the entry form, so this relies on it staying the first step. The added step
        // binds RECEIPT_TEMPLATE_NAME to nbs_zesa in the request's additional data when that form
        // is entered. create() is called because the list receives finished steps, not builders.
        if (withReceipt) {
            getResult()
                    .getSteps()
                    .get(0)
                    .getOnEnterSteps()
                    .add(
                            setViewModelProperties(requestAddDataBinding("RECEIPT_TEMPLATE_NAME", "nbs_zesa")).create()
                    )
            ;
            String customerReceipt = null;
            // The template is read from the class path. new String(bytes) decodes with the
            // platform default charset. If the read fails, the stack trace is
            // printed and null is passed on.
            try {
                customerReceipt = new String(Files.readAllBytes(IOUtil.receiptTemplate("nbs_zesa_customer.txt")));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The customer button carries the customer template text and the agent button below
            // carries the agent text, both under the template name nbs_zesa.
            addCustomerReceipt("nbs_zesa", customerReceipt);

            String agentReceipt = null;
            try {
                agentReceipt = new String(Files.readAllBytes(IOUtil.receiptTemplate("nbs_zesa_agent.txt")));
            } catch (IOException e) {
                e.printStackTrace();
            }
            addAgentReceipt("nbs_zesa", agentReceipt);

        }
    }

    /**
     * Adds a print-for-customer button built from templateName and receiptText to COMPLETE_FORM.
     * It needs the steps to exist first, because findForm looks the form up by that name.
     */
    public void addCustomerReceipt(String templateName, String receiptText) {
        findForm(COMPLETE_FORM)
                .buttons
                        (
                                FlowBuilder.FormBuilder.printReceiptForCustomerButton(templateName, receiptText)
                        )
        ;
    }

    /**
     * Works like addCustomerReceipt but with the agent print button; the constructor calls the
     * customer method first, then this one.
     */
    public void addAgentReceipt(String templateName, String receiptText) {
        findForm(COMPLETE_FORM)
                .buttons
                        (
                                FlowBuilder.FormBuilder.printReceiptForAgentButton(templateName, receiptText)
                        )
        ;
    }
}
