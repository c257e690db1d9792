/*
 * Builds a flow that finds a customer by mobile number and then captures fresh KYC photos and a
 * signature before sending an update. The chained calls run in the order shown. A search form
 * fills the request's msisdn, and a QUERY_USER request fetches the customer. The response's userId
 * and username feed both the document owner and the read-only confirm field. Three photo forms and
 * a signature form follow, then UPDATE_USER_KYC goes to the transaction resource with responseCode
 * 000 counting as success, and a result form ends the flow.
 */
package com.drabevo.vsuite.flow.repo.flows;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;

import java.util.LinkedHashMap;

/**
 * Form, field, binding and request helpers are called unqualified, so they come from FlowBuilder.
 */
public class KycUpdateFlow extends FlowBuilder {

    String type;

    /**
     * Builds no steps; only the two-argument constructor defines the flow.
     */
    public KycUpdateFlow() {
    }

    public KycUpdateFlow(String flowName, String type) {
        // The search request must come before the confirm form, because the confirm field and the
        // document owner read username and userId from its response. The owner is set with status
        // PENDING_UPLOAD before any photo form runs. The update request's success steps then
        // overwrite the owner name with userLastName from the update response. The simulated
        // response returns code 000, an empty receipt map and instruction text, so the success
        // binding holds when simulating.
        title(flowName).icon("icon_sign_up").steps(
                basicInformationForm().onEnterSteps(),
                sendRequest().progressMessage("Searching for customer...").onEnterSteps(
                        setViewModelProperties(
                                requestBinding("messageType", "AUTH"),
                                requestBinding("type", "ADMINISTRATIVE"),
                                requestBinding("additionalData.type", "QUERY_USER"))
                ).successSteps(
                        setDocumentProperties()
                                .ownerId(responseAddDataBinding("userId"))
                                .status("PENDING_UPLOAD")
                                .ownerName(responseAddDataBinding("username")))
        ).steps(
                confirmForm().fields(
                        field("Customer Name").binding(responseAddDataBinding("username")).readOnly()
                ),
                form("Capture Customer Photo").fields(
                        field("Update Customer Photo").type("PHOTO").binding(documentBinding("customerPhoto")).documentType("CUSTOMER_PHOTO_UPGRADE")
                ).buttons(nextButton()),
                form("Capture Customer NRC Front").fields(
                        field("Update Customer NRC Front").type("PHOTO").binding(documentBinding("customerNrcFront")).documentType("NATIONAL_ID_FRONT_UPGRADE")
                ).buttons(nextButton()),
                form("Capture Customer NRC Back").fields(
                        field("Update Customer NRC Back").type("PHOTO").binding(documentBinding("customerNrcBack")).documentType("NATIONAL_ID_UPGRADE")
                ).buttons(nextButton()),
                updateSignatureForm(),
                sendRequest()
                        .onEnterSteps(
                                setViewModelProperties(
                                        requestBinding("messageType", "MANAGEMENT"),
                                        requestBinding("type", "ADMINISTRATIVE"),
                                        requestBinding("additionalData.type", "UPDATE_USER_KYC"))
                        ).resource("transaction")
                        .successSteps(
                                setDocumentProperties()
                                        .ownerId(responseAddDataBinding("userId"))
                                        .status("PENDING_UPLOAD")
                                        .ownerName(responseAddDataBinding("userLastName")))
                        .successBinding(responseBinding("responseCode", "000"))
                        .simulateResponseBindings(
                                responseBinding("responseCode", "000"),
                                responseBinding("additionalData.RECEIPT_DATA.additionalData", new LinkedHashMap()),
                                responseAddDataBinding("RECEIPT_DATA.additionalData.instructions",
                                        "A new customer account has been created.\n\n" +
                                                "A temporary PIN has been sent to the customer, they should now dial the bank shortcode set their mobile pin.")),
                resultForm());
    }

    /**
     * Single-field search form: the number goes into the request's additional data as msisdn, uses
     * the phone input type, and the form is marked exitOnBackPressed.
     */
    protected static FormBuilder basicInformationForm() {
        return form("Search User").name("enterBasicInformation").fields(
                field("Mobile Number").name("mobileNumber")
                        .binding(requestAddDataBinding("msisdn"))
                        .androidInputType(AndroidInputType.TYPE_CLASS_PHONE)
        ).buttons(nextButton()).exitOnBackPressed();
    }
}
