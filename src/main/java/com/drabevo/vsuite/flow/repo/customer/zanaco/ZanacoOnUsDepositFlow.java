/*
 * Builds a deposit flow as a fixed sequence of steps: a details form, an authorization request, a
 * confirmation form, a transaction request and a result form. The constructor assembles these
 * steps through the inherited builder calls and then calls addPrintReceiptButtons. That method
 * reaches back into the finished steps: it appends a receipt template setting to the first step's
 * on-enter actions and attaches receipt buttons to the result form, which it finds by its
 * FINAL_RESULT name. Forms and requests share values through request and response bindings, so the
 * amount typed in the first form is the same value the confirm form shows and the requests send.
 */
package com.drabevo.vsuite.flow.repo.customer.zanaco;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;

public class ZanacoOnUsDepositFlow extends FlowBuilder {
    /**
     * Name given to the result form so that addPrintReceiptButtons can find it again with
     * findForm. The name in resultForm().name(...) and the lookup must stay equal for the buttons
     * to land on that form.
     */
    public static final String FINAL_RESULT = "FINAL_RESULT";

    /**
     * flowName becomes the flow title. creditAccountLabel is the prompt of the credit account
     * field in both the details form and the confirm form, and both fields bind to the same
     * creditAccount.id value.
     */
    public ZanacoOnUsDepositFlow(String flowName, String creditAccountLabel) {
        // The steps are listed in the order the flow presents them. The first request goes out as
        // AUTH, DEPOSIT and extendedType NONE; on return only messageType is set back to AUTH,
        // while type and extendedType keep their entry values. After Confirm, the second request
        // goes to the transaction resource as REQUEST. It counts as successful only when
        // responseCode equals "000", and only then is the document marked PENDING_UPLOAD, with its
        // owner id taken from the response reference.
        title(flowName)
                .icon("icon_deposit")
                .steps(
                        //Enter details about the deposit, credit account number, depositor details, depositor reference and amount
                        form("Enter Details")
                                .fields(
                                        field(creditAccountLabel)
                                                .binding(requestBinding("creditAccount.id"))
                                                .androidInputType(AndroidInputType.TYPE_CLASS_NUMBER)
                                                .required(true),
                                        field("Depositor Name")
                                                .binding(requestAddDataBinding("DEPOSITOR.fullName"))
                                                .required(true),
                                        field("Depositor Mobile Number")
                                                .binding(requestAddDataBinding("DEPOSITOR.msisdn"))
                                                .androidInputType(AndroidInputType.TYPE_CLASS_PHONE)
                                                .required(true),
                                        field("Depositor Reference")
                                                .binding(requestBinding("additionalData.USER_REFERENCE"))
                                                .type("TEXT")
                                                .required(true),
                                        field("Amount")
                                                .type("AMOUNT")
                                                .binding(requestBinding("amount"))
                                                .required(true)
                                )
                                .buttons(nextButton()),

                        //Send the authorization request
                        sendRequest()
                                .onEnterSteps(
                                        setViewModelProperties(
                                                requestBinding("messageType", "AUTH"),
                                                requestBinding("type", "DEPOSIT"),
                                                requestBinding("extendedType", "NONE")
                                        )
                                )
                                .onReturnSteps(
                                        setViewModelProperties(
                                                requestBinding("messageType", "AUTH")
                                        )
                                ),

                        //Confirm details before the final request
                        confirmForm()
                                .fields(
                                        field(creditAccountLabel)
                                                .binding(requestBinding("creditAccount.id")),
                                        field("Customer Name")
                                                .binding(responseAddDataBinding("SrcFullName"))
                                                .readOnly(),
                                        field("Depositor Name")
                                                .binding(requestAddDataBinding("DEPOSITOR.fullName")),
                                        field("Depositor Mobile Number")
                                                .binding(requestAddDataBinding("DEPOSITOR.msisdn")),
                                        field("Depositor Reference")
                                                .binding(requestAddDataBinding("USER_REFERENCE")),
                                        field("Amount")
                                                .binding(requestBinding("amount"))
                                )
                                .buttons(exitButton("Cancel"), nextButton("Confirm")),

                        //If the user confirms, send a transaction request
                        sendRequest()
                                .resource("transaction")
                                .onEnterSteps(
                                        setViewModelProperties(
                                                requestBinding("messageType", "REQUEST"),
                                                requestBinding("type", "DEPOSIT"),
                                                requestBinding("extendedType", "NONE"),
                                                requestAddDataBinding("CustomerName", responseAddDataBinding("CustomerName"))
                                        )
                                )
                                .successBinding(responseBinding("responseCode", "000"))
                                .successSteps(
                                        setDocumentProperties()
                                                .ownerId(responseAddDataBinding("reference"))
                                                .status("PENDING_UPLOAD")
                                                .ownerName(responseAddDataBinding("DEPOSITOR.fullName"))
                                ),

                        //Result of performing the deposit..
                        resultForm().name(FINAL_RESULT)
                );

        // Runs after the steps have been added, so that step 0 and the FINAL_RESULT form already
        // exist when the method looks them up.
        addPrintReceiptButtons("zanaco_deposit_receipt");
    }

    /**
     * Gives this flow its receipt setup in two parts. The template name is written into request
     * additional data as RECEIPT_TEMPLATE_NAME, and the result form gets a customer print button,
     * a customer download button and an agent print button, all three using the same template.
     */
    @Override
    public void addPrintReceiptButtons(String receiptTemplateName) {
        // Appends the setting to the on-enter list of step 0, the details form, so the template
        // name is in the request before either request is sent. add is called on the returned list
        // directly, so step 0 has to have an on-enter list by this point.
        getResult()
                .getSteps()
                .get(0)
                .getOnEnterSteps()
                .add(
                        setViewModelProperties(requestAddDataBinding("RECEIPT_TEMPLATE_NAME", receiptTemplateName))
                                .create()
                );
        findForm(FINAL_RESULT)
                .buttons(
                        FormBuilder.printReceiptForCustomerButton(receiptTemplateName),
                        FormBuilder.downloadReceiptForCustomerButton(receiptTemplateName),
                        FormBuilder.printReceiptForAgentButton(receiptTemplateName)
                );
    }
}
