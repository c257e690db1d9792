/*
 * Builds a KYC update flow for a customer who already exists. The agent enters a mobile number,
 * and a lookup request finds the customer by that number. Three capture forms then show the found
 * number, name and national ID read-only, each next to a photo field. After a confirm form, a
 * CUSTOMER_VERIFICATION request goes to the transaction resource, and its success step sets the
 * document owner from the returned DOCUMENT_REFERENCE with status PENDING_UPLOAD. The three
 * capture builders are static and take their four display bindings as arguments, so another flow
 * can reuse them with its own data source.
 */
package com.drabevo.vsuite.flow.repo.customer.omari;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;

/**
 * Everything is built in the constructor on top of the FlowBuilder DSL; the static capture
 * builders need no instance, which is how the signup flow calls them.
 */
public class OmariCustomerVerificationFlow extends FlowBuilder {

    /**
     * Prefix joined to each photo's document type, so the residence photo gets VERIFICATION_ +
     * PROOF_OF_RESIDENCE = VERIFICATION_PROOF_OF_RESIDENCE.
     */
    public static final String VERIFICATION = "VERIFICATION_";
    /**
     * The plain constants (this one, FIRST_NAME, LAST_NAME) are labels shown on the forms, while
     * the matching _VAR constants name the add-data entries of the lookup response shown under
     * those labels.
     */
    public static final String NATIONAL_ID = "National ID Number";
    public static final String NATIONAL_ID_VAR = "NATIONAL_ID";
    public static final String FIRST_NAME = "First Name";
    public static final String LAST_NAME = "Last Name";
    public static final String FIRST_NAME_VAR = "FIRST_NAME";
    public static final String LAST_NAME_VAR = "LAST_NAME";
    public static final String USER_ID = "USER_ID";
    /**
     * Add-data key under which the lookup request carries the searched number; the capture forms
     * read the same key back from the response add data to show the number.
     */
    private static final String MOBILE_NUMBER_VAR = "SEARCH_MSISDN";
    public static final String DOCUMENT_REFERENCE = "DOCUMENT_REFERENCE";

    /**
     * Steps run in the order given, so the lookup must stay before the capture forms, because they
     * display response add data from that lookup.
     */
    public OmariCustomerVerificationFlow() {
        // The number typed in the first form is held in card.pan and copied into SEARCH_MSISDN on
        // entering the lookup. The mobile regex takes an optional 263 or 0 prefix, then 7, then
        // one of 7, 8, 1 or 3, then seven digits: 0771234567 passes as 0 + 7 + 7 + 1234567,
        // 263781234567 passes too, and 0761234567 fails on the 6. A failed lookup shows the result
        // form named authResultForm.
        title("Omari Customer KYC Verification")
                .icon("icon_sign_up")
                .steps(
                        form("Enter Details")
                                .type("ENTRY")
                                .fields(
                                        field("Mobile Number")
                                        .binding(requestBinding("card.pan"))
                                        .androidInputType(AndroidInputType.TYPE_CLASS_PHONE)
                                        .validations(matchesRegex("^(263|0)?7(7|8|1|3)\\d{7}$").errorText("Wrong format, must match 2637DDDDDDDD"))
                                        .required(true)
                                )
                                .buttons(nextButton()),
                        sendRequest()
                                .progressMessage("Searching for customer...")
                                .onEnterSteps(
                                        setViewModelProperties(
                                                requestBinding("messageType", "AUTH"),
                                                requestBinding("type", "ADMINISTRATIVE"),
                                                requestBinding("extendedType", "CUSTOMER_LOOKUP_BY_MSISDN"),
                                                requestAddDataBinding(MOBILE_NUMBER_VAR, requestBinding("card.pan"))
                                        )
                                )
                                .onReturnSteps(
                                        setViewModelProperties(
                                                requestBinding("messageType", "AUTH"),
                                                requestBinding("type", "ADMINISTRATIVE")
                                        )
                                )
                                .successSteps(
                                        setViewModelProperties()
                                )
                                .failSteps(
                                        resultForm()
                                                .name("authResultForm")
                                ),
                        captureCustomerPortrait(
                                responseAddDataBinding(MOBILE_NUMBER_VAR),
                                responseAddDataBinding(NATIONAL_ID_VAR),
                                responseAddDataBinding(FIRST_NAME_VAR),
                                responseAddDataBinding(LAST_NAME_VAR)
                        ),
                        captureCustomerNationalId(
                                responseAddDataBinding(MOBILE_NUMBER_VAR),
                                responseAddDataBinding(NATIONAL_ID_VAR),
                                responseAddDataBinding(FIRST_NAME_VAR),
                                responseAddDataBinding(LAST_NAME_VAR)
                        ),
                        captureProofOfResidence(
                                responseAddDataBinding(MOBILE_NUMBER_VAR),
                                responseAddDataBinding(NATIONAL_ID_VAR),
                                responseAddDataBinding(FIRST_NAME_VAR),
                                responseAddDataBinding(LAST_NAME_VAR)
                        ),
                        confirmForm()
                                .fields(
                                        field(FIRST_NAME)
                                                .binding(responseAddDataBinding(FIRST_NAME_VAR)),
                                        field(LAST_NAME)
                                                .binding(responseAddDataBinding(LAST_NAME_VAR)),
                                        field(NATIONAL_ID)
                                                .binding(responseAddDataBinding(NATIONAL_ID_VAR))
                                ),
                        sendRequest()
                                .resource("transaction")
                                .onEnterSteps(
                                        setViewModelProperties(
                                                requestBinding("messageType", "REQUEST"),
                                                requestBinding("type", "ADMINISTRATIVE"),
                                                requestBinding("extendedType", "CUSTOMER_VERIFICATION")
                                        )
                                )
                                .successSteps(
                                        setDocumentProperties()
                                                .ownerId(responseAddDataBinding(DOCUMENT_REFERENCE))
                                                .status("PENDING_UPLOAD")
                                ),
                        resultForm()
                                .fields(
                                        field("Wallet")
                                                .binding(requestBinding("card.pan")),
                                        field("Amount")
                                                .binding(requestBinding("amount"))
                                                .type("AMOUNT")
                                )
                );
    }

    /**
     * Builds the optional residence step. The four caller-supplied bindings fill read-only fields,
     * the three address lines go to request add data under ADDRESS_LINE_1, ADDRESS_LINE_2 and
     * CITY, and the photo goes to the proofOfResidence document binding. Every input here is
     * required(false), so the agent can move on with all of them left empty.
     */
    public static StepBuilder captureProofOfResidence(BindingBuilder mobileNumberBinding,
                                                      BindingBuilder nationalIdBinding,
                                                      BindingBuilder firstNameBinding,
                                                      BindingBuilder lastNameBinding) {
        return form("Capture Proof Of Residence (optional)")
                .fields(
                        field("Mobile Number")
                                .binding(mobileNumberBinding)
                                .readOnly(),
                        field(FIRST_NAME)
                                .binding(firstNameBinding)
                                .readOnly(),
                        field(LAST_NAME)
                                .binding(lastNameBinding)
                                .readOnly(),
                        field(NATIONAL_ID)
                                .binding(nationalIdBinding)
                                .readOnly(),
                        field("Address Line 1")
                                .binding(requestAddDataBinding("ADDRESS_LINE_1"))
                                .androidInputType(AndroidInputType.TYPE_CLASS_TEXT)
                                .required(false),
                        field("Address Line 2")
                                .binding(requestAddDataBinding("ADDRESS_LINE_2"))
                                .androidInputType(AndroidInputType.TYPE_CLASS_TEXT)
                                .required(false),
                        field("City")
                                .binding(requestAddDataBinding("CITY"))
                                .androidInputType(AndroidInputType.TYPE_CLASS_TEXT)
                                .required(false),
                        field("Proof of Residence (optional)")
                                .type("PHOTO")
                                .binding(documentBinding("proofOfResidence"))
                                .documentType(VERIFICATION + "PROOF_OF_RESIDENCE")
                                .required(false)
                )
                .buttons(nextButton());
    }

    /**
     * Same layout as the residence step but without address lines: four read-only fields from the
     * caller's bindings, then a photo bound to the customerNrcFront document with type
     * VERIFICATION_NATIONAL_ID_FRONT. Unlike the residence photo, this field does not call
     * required. The verification flow passes response bindings from its lookup, while the signup
     * flow passes the request bindings the agent typed, so the same form shows either looked-up
     * data or entered data.
     */
    public static StepBuilder captureCustomerNationalId(BindingBuilder mobileNumberBinding,
                                                         BindingBuilder nationalIdBinding,
                                                        BindingBuilder firstNameBinding,
                                                        BindingBuilder lastNameBinding) {
        return form("Capture Customer National ID Front")
                .fields(
                        field("Mobile Number")
                                .binding(mobileNumberBinding)
                                .readOnly(),
                        field(FIRST_NAME)
                                .binding(firstNameBinding)
                                .readOnly(),
                        field(LAST_NAME)
                                .binding(lastNameBinding)
                                .readOnly(),
                        field(NATIONAL_ID)
                                .binding(nationalIdBinding)
                                .readOnly(),
                        field("Customer National ID Front")
                                .type("PHOTO")
                                .binding(documentBinding("customerNrcFront"))
                                .documentType(VERIFICATION + "NATIONAL_ID_FRONT")
                )
                .buttons(nextButton());
    }

    /**
     * Portrait step, built like the ID-front step; its photo goes to the customerPhoto document
     * binding with type VERIFICATION_CUSTOMER_PHOTO. Both callers place it first among the three
     * capture steps.
     */
    public static StepBuilder captureCustomerPortrait(BindingBuilder mobileNumberBinding,
                                                      BindingBuilder nationalIdBinding,
                                                      BindingBuilder firstNameBinding,
                                                      BindingBuilder lastNameBinding) {
        return form("Capture Customer Photo")
                .fields(
                        field("Mobile Number")
                                .binding(mobileNumberBinding)
                                .readOnly(),
                        field(FIRST_NAME)
                                .binding(firstNameBinding)
                                .readOnly(),
                        field(LAST_NAME)
                                .binding(lastNameBinding)
                                .readOnly(),
                        field(NATIONAL_ID)
                                .binding(nationalIdBinding)
                                .readOnly(),
                        field("Customer Photo")
                                .type("PHOTO")
                                .binding(documentBinding("customerPhoto"))
                                .documentType(VERIFICATION + "CUSTOMER_PHOTO")
                )
                .buttons(nextButton());
    }
}
