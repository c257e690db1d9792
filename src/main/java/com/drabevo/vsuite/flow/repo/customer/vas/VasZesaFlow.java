/*
 * Defines a prepaid electricity purchase flow that first sends an AUTH request, then shows the
 * customer name and address from that response for confirmation, and then sends the same request
 * again with messageType switched to REQUEST. Between these sit a mobile money details form and an
 * external capture step whose results are copied into the request's additional data. The final
 * result form is named COMPLETE_FORM so that the receipt methods can find it. When addPrinter is
 * set, the constructor reads two receipt templates and adds customer and agent print buttons to
 * that form.
 */
package com.drabevo.vsuite.flow.repo.customer.vas;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.util.IOUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;

public class VasZesaFlow extends FlowBuilder {

    /**
     * addPrinter only decides whether the receipt template name and print buttons are added; the
     * steps are the same either way.
     */
    public VasZesaFlow(boolean addPrinter) {

        // The meter number must be exactly 11 digits, so 12345678901 passes and a 10-digit value
        // fails. The amount must be at least 20, so 19.99 is rejected and 20.00 is accepted. Both
        // sends work on one request, and the later send sets messageType to REQUEST. onReturnSteps
        // therefore sets it back to AUTH when the user returns to the first send; without this, a
        // repeated lookup would go out as REQUEST. A failed first send ends on the result form.
        title("Zesa Prepaid").iconUrl("http://cdn.billers.example/static/images/billers/zetdc.jpg").steps(
                form("Enter payment details").type("ENTRY").fields(
                        field("Payment Instrument").binding("paymentInstrument").type("SELECT_LIST")
                                .options(option("Card", "CARD"), option("Mobile Money", "MOBILE_MONEY"), option("Cash", "CASH")),
                        field("Currency").type("SELECT_LIST").binding(requestBinding("currency"))
                                .options(option("USD", "USD"), option("ZWG", "ZWG"))
                                .required(true),
                        field("Enter Meter Number").name("Meter Number").type("TEXT").androidInputType(AndroidInputType.TYPE_CLASS_NUMBER)
                                .binding(requestBinding("creditAccount.id"))
                                .required(true)
                                .validations(matchesRegex("^[0-9]{11,11}$").errorText("Enter a valid 11 digits Meter Number")),
                        field("Enter Recipient Mobile Number").name("Mobile Number").type("TEXT").androidInputType(AndroidInputType.TYPE_CLASS_PHONE)
                                .binding(requestBinding("additionalData.RecipientMsdn"))
                                .validations(matchesRegex("^(263|0)?7(7|8|1|3)\\d{7}$").errorText("Invalid mobile number"))
                                .required(true),
                        field("Enter Amount To Pay (min $20.00)").name("Amount").binding(requestBinding("amount")).type("AMOUNT")
                                .required(true)
                                .validations(isAtLeast(BigDecimal.valueOf(20L)))

                )
                        .buttons(nextButton()),
                sendRequest().onEnterSteps(
                        setViewModelProperties(
                                requestBinding("messageType", "AUTH"),
                                requestBinding("type", "PAYMENT"),
                                requestBinding("extendedType", "BILL"),
                                requestBinding("payee", "ZETDC_PPE"),
                                requestBinding("payeeProduct", "DEFAULT")
                        )
                ).onReturnSteps(
                        setViewModelProperties(requestBinding("messageType", "AUTH"))
                ).successSteps(
                        setViewModelProperties(
                                responseBinding("additionalData.RECEIPT_DATA.additionalData.CustomerName", "Jane Doe"),
                                responseBinding("additionalData.RECEIPT_DATA.additionalData.PromptVerificationData", "1 Sample Road\nSample Suburb\nSample City")
                        ).simulateOnly()
                ).failSteps(
                        resultForm()
                ),

                form("Enter Mobile Money Details").name("mobileMoneyForm").fields(
                        field("Mobile Money Provider").type("SELECT_LIST").binding(requestBinding("additionalData.MOBILE_MONEY_PROVIDER")).options(option("EcoCash", "EcoCash"), option("OneMoney", "OneMoney"), option("TeleCash", "TeleCash"))
                                .requiresConfirm(false),
                        field("Mobile Money Number").type("TEXT").binding(requestBinding("additionalData.MOBILE_MONEY_NUMBER"))
                                .validations(matchesRegex("^(263|0)?7(7|8|1|3)\\d{7}$").errorText("Invalid mobile number"))
                                .requiresConfirm(false)
                ).buttons(nextButton()),

                captureExternal("injenico").bindings(
                        requestAddDataBinding("paymentId", externalResultsBinding("paymentId")),
                        requestAddDataBinding("rrn", externalResultsBinding("rrn")),
                        requestAddDataBinding("systemName", externalResultsBinding("systemName")),
                        requestAddDataBinding("rn", externalResultsBinding("rn")),
                        requestAddDataBinding("receiptNumber", externalResultsBinding("receiptNumber"))
                ),

                confirmForm().fields(
                        field("Customer Name").binding(responseBinding("additionalData.RECEIPT_DATA.additionalData.CustomerName")),
                        field("Customer Address").binding(responseBinding("additionalData.RECEIPT_DATA.additionalData.PromptVerificationData")).lines(4)
                ),

                sendRequest().onEnterSteps(
                        setViewModelProperties(
                                requestBinding("messageType", "REQUEST")
                        )
                ),

                resultForm().name("COMPLETE_FORM").fields(
                        field("Token Voucher").binding(responseAddDataBinding("TokenVoucher")),
                        field("Token Units").binding(responseAddDataBinding("TokenUnits")),
                        field("Token Rate").binding(responseAddDataBinding("TokenRate")),
                        field("Amount").binding(requestBinding("amount"))

                )

        );



        // Step 0 is the entry form, so the template name goes into the request's additional data
        // as soon as the flow starts, ahead of both sends.
        if (addPrinter) {
            getResult().getSteps().get(0).getOnEnterSteps().add(setViewModelProperties(
                    requestAddDataBinding("RECEIPT_TEMPLATE_NAME", "posb_zesa")
            ).create());

            // ---------------------------------------------------
            // Receipt
            // ---------------------------------------------------
            String customerReceiptTemplate = null;
            // The template is read from the class path, whatever the working directory.
            try {
                // The whole file is read into a String, and the String(byte[]) constructor decodes
                // it with the platform default charset.
                customerReceiptTemplate = new String(Files.readAllBytes(IOUtil.receiptTemplate("vas_zesa_customer.txt")));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The name posb_zesa matches the RECEIPT_TEMPLATE_NAME set on step 0; the customer
            // button is added before the agent one.
            addCustomerReceipt("posb_zesa", customerReceiptTemplate);
            String agentReceiptTemplate = null;
            try {
                // The agent copy of the receipt is read the same way as the customer copy above.
                agentReceiptTemplate = new String(Files.readAllBytes(IOUtil.receiptTemplate("vas_zesa_agent.txt")));
            } catch (IOException e) {
                e.printStackTrace();
            }
            addAgentReceipt("posb_zesa", agentReceiptTemplate);
        }
    }

    /**
     * Finds the result form by name, so renaming COMPLETE_FORM in the constructor breaks this
     * lookup; the steps must already be built, which holds once the constructor has run.
     */
    public void addCustomerReceipt(String name, String template) {
        findForm("COMPLETE_FORM").buttons(FlowBuilder.FormBuilder.printReceiptForCustomerButton(name, template));
    }

    /**
     * Same lookup as addCustomerReceipt, but adds the agent print button with the given template
     * name and text.
     */
    public void addAgentReceipt(String name, String template) {
        findForm("COMPLETE_FORM").buttons(FlowBuilder.FormBuilder.printReceiptForAgentButton(name, template));
    }
}
