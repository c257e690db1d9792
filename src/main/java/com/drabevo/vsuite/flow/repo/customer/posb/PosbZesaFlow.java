/*
 * Builds a prepaid bill-payment flow with two round trips. The steps are an entry form, a
 * verification request sent with messageType AUTH, a confirmation form showing the customer name
 * and address from that response, a second request sent with messageType REQUEST, and a result
 * form named COMPLETE_FORM showing the token details. The first request sets type, extendedType,
 * payee and payeeProduct on the shared request model, and the second changes only messageType, so
 * both messages carry the same payment fields and amount. A failed verification leads to a
 * separate, unnamed result form, and print buttons go only to COMPLETE_FORM.
 */
package com.drabevo.vsuite.flow.repo.customer.posb;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.util.IOUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;

public class PosbZesaFlow extends FlowBuilder {

    /**
     * Names the success result form and is the key findForm uses in both receipt helpers. This
     * keeps the buttons on that form rather than on the failure form.
     */
    public static final String COMPLETE_FORM = "COMPLETE_FORM";

    /**
     * The steps are the same whether or not withReceipts is set. The meter number must be exactly
     * 11 digits, so "12345678901" passes and a 10-digit value fails. The amount must be at least
     * 20, so 19.99 is rejected and 20.00 is accepted. The minimum appears both in the label text
     * and in isAtLeast, so change both together.
     */
    public PosbZesaFlow(boolean withReceipts) {

        // The later request step sets messageType to REQUEST on the same request model, so the
        // verification step's onReturnSteps put AUTH back when the flow comes back to it. The
        // confirmation form reads CustomerName and PromptVerificationData from the response's
        // RECEIPT_DATA additional data, which the verification step fills, and shows the address
        // over four lines.
        title("Zesa Prepaid")
                .iconUrl("http://cdn.example/static/images/billers/zetdc.jpg")
                .steps(
                        // Enter Payment Details
                        form("Enter payment details")
                                .type("ENTRY")
                                .fields(
                                        field("Select account")
                                                .binding(requestBinding("debitAccount.token")
                                                        .valueBinding(binding("token")))
                                                .optionsBinding(binding("customerRecord.linkedAccounts")
                                                        .displayTemplate("mask  + \" - \" + currencyCode"))
                                                .required(true)
                                                .type("SELECT_LIST"),
                                        field("Enter Meter Number")
                                                .name("Meter Number")
                                                .type("TEXT")
                                                .androidInputType(AndroidInputType.TYPE_CLASS_NUMBER)
                                                .binding(requestBinding("creditAccount.id"))
                                                .required(true)
                                                .validations(matchesRegex("^[0-9]{11,11}$").errorText("Enter a valid 11 digits Meter Number")),
                                        field("Enter Recipient Mobile Number")
                                                .name("Mobile Number")
                                                .type("TEXT")
                                                .androidInputType(AndroidInputType.TYPE_CLASS_PHONE)
                                                .binding(requestBinding("additionalData.RecipientMsdn"))
                                                .validations(matchesRegex("^(263|0)?7(7|8|1|3)\\d{7}$").errorText("Invalid mobile number"))
                                                .required(true)
                                        ,
                                        field("Enter Amount To Pay (min $20.00)")
                                                .name("Amount")
                                                .binding(requestBinding("amount"))
                                                .type("AMOUNT")
                                                .required(true)
                                                .validations(isAtLeast(BigDecimal.valueOf(20)))
                                )
                                .buttons(nextButton())
                        ,
                        // Verify Payment Details
                        sendRequest()
                                .onEnterSteps(setViewModelProperties(
                                        requestBinding("messageType", "AUTH"),
                                        requestBinding("type", "PAYMENT"),
                                        requestBinding("extendedType", "BILL"),
                                        requestBinding("payee", "ZETDC_PPE"),
                                        requestBinding("payeeProduct", "DEFAULT")
                                ))
                                .onReturnSteps(setViewModelProperties(
                                        requestBinding("messageType", "AUTH")
                                ))
                                .successSteps(setViewModelProperties(
                                        responseBinding("additionalData.RECEIPT_DATA.additionalData.CustomerName", "Jane Sample"),
                                        responseBinding("additionalData.RECEIPT_DATA.additionalData.PromptVerificationData", "1 Sample Street\nSampleville\nSample City")
                                ).simulateOnly())
                                .failSteps(resultForm()),
                        confirmForm()
                                .fields(
                                        field("Customer Name").binding(responseBinding("additionalData.RECEIPT_DATA.additionalData.CustomerName")),
                                        field("Customer Address")
                                                .binding(responseBinding("additionalData.RECEIPT_DATA.additionalData.PromptVerificationData"))
                                                .lines(4)
                                )
                        ,
                        sendRequest()
                                .onEnterSteps(setViewModelProperties(
                                        requestBinding("messageType", "REQUEST")
                                ))
                        ,
                        resultForm().name(COMPLETE_FORM)
                                .fields(
                                        field("Token Voucher").binding(responseAddDataBinding("TokenVoucher")),
                                        field("Token Units").binding(responseAddDataBinding("TokenUnits")),
                                        field("Token Rate").binding(responseAddDataBinding("TokenRate")),
                                        field("Amount").binding(requestBinding("amount"))
                                )

                );

        // This needs the built step list, because step 0, the entry form, receives the template
        // tag.
        if (withReceipts) {

            // the first step records which receipt template to print
            getResult().getSteps().get(0).getOnEnterSteps()
                    .add(setViewModelProperties(requestAddDataBinding("RECEIPT_TEMPLATE_NAME", "posb_zesa")).create());

            // This is null when reading fails, and addCustomerReceipt then gets null.
            String customerReceiptString = null;

            try {
                // The template is read from the class path, and the bytes are decoded with the
                // platform default charset.
                customerReceiptString = new String(Files.readAllBytes(IOUtil.receiptTemplate("posb_zesa_customer.txt")));
            } catch (IOException e) {
                // A failure is only printed, so the flow is still built.
                e.printStackTrace();
            }

            // posb_zesa names the template in the tag and in both buttons, so keep them in step.
            addCustomerReceipt("posb_zesa", customerReceiptString);

            String agentReceiptString = null;

            try {
                agentReceiptString = new String(Files.readAllBytes(IOUtil.receiptTemplate("posb_zesa_agent.txt")));
            } catch (IOException e) {
                e.printStackTrace();
            }

            addAgentReceipt("posb_zesa", agentReceiptString);
        }
    }

    /**
     * Finds the form by COMPLETE_FORM, the name given to the success result form, so the result
     * form used by failSteps gets no print button.
     */
    public void addCustomerReceipt(String templateName, String receiptText) {
        findForm(COMPLETE_FORM)
                .buttons(
                        FlowBuilder.FormBuilder.printReceiptForCustomerButton(templateName, receiptText)
                );
    }

    /**
     * This is the agent counterpart of addCustomerReceipt and looks up the same COMPLETE_FORM.
     */
    public void addAgentReceipt(String templateName, String receiptText) {
        findForm(COMPLETE_FORM)
                .buttons(
                        FlowBuilder.FormBuilder.printReceiptForAgentButton(templateName, receiptText)
                );
    }
}
