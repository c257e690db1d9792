/*
 * Builds a customer sign-up flow that sends a currency code with the AUTH lookup and again with
 * the MANAGEMENT fields set when it succeeds. On success it copies USER.nationalId from the lookup
 * response into the request, where the other sign-up flow uses a reference. The national ID moves
 * from the basic form to the KYC form after gender, and card number and expiry become optional.
 * Date of birth must show an age of at least 18, and up to two photo forms for extra
 * identification are appended to the extended information steps. Unlike the lookup, the creation
 * request binds no view model values on entry.
 */
package com.drabevo.vsuite.flow.repo.customer.nbs;

import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.repo.flows.SignupFlow;
import com.drabevo.vsuite.flow.util.Util;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class NbsSignupFlowBack extends SignupFlow {
    /**
     * additionalIdCount sets how many extra ID forms are appended; counts above 2 still add only
     * two. currencyCode is bound as currencyCode both on entering the lookup and in its success
     * steps.
     */
    public NbsSignupFlowBack(String title, String debitAccountProduct, boolean cardAccount, int additionalIdCount, String currencyCode) {
        String extendedType;

        // cardAccount true gives USER_CARD_ACCOUNT_SIGNUP and false gives USER_ACCOUNT_SIGNUP. The
        // value goes into the lookup request and its success steps.
        if (cardAccount) {
            extendedType = "USER_CARD_ACCOUNT_SIGNUP";
        } else {
            extendedType = "USER_ACCOUNT_SIGNUP";
        }

        // The lookup's onReturnSteps reset messageType to AUTH, so a resend after going back is a
        // lookup again. Its successSteps switch to MANAGEMENT and copy USER.nationalId from the
        // response's additional data into the request's. The creation request succeeds only on
        // responseCode 000. In simulation it returns that code, an empty receipt map and the
        // instructions text.
        title(title)
                .icon("icon_sign_up")
                .
                steps(
                        basicInformationForm(cardAccount)
                                .onEnterSteps
                                        (
                                                prefillSignUp()
                                                        .simulateOnly()
                                        ),
                        sendRequest()
                                .progressMessage("Searching for customer...")
                                .onEnterSteps
                                        (
                                                setViewModelProperties
                                                        (
                                                                requestBinding("messageType", "AUTH"),
                                                                requestBinding("type", "ADMINISTRATIVE"),
                                                                requestBinding("extendedType", extendedType),
                                                                requestBinding("debitAccount.product", debitAccountProduct),
                                                                requestBinding("currencyCode", currencyCode)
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
                                                                requestBinding("messageType", "MANAGEMENT"),
                                                                requestBinding("type", "ADMINISTRATIVE"),
                                                                requestBinding("extendedType", extendedType),
                                                                requestAddDataBinding("USER.nationalId", responseAddDataBinding("USER.nationalId")),
                                                                requestBinding("currencyCode", currencyCode)
                                                        )
                                        )
                                .failSteps
                                        (
                                                resultForm()
                                        )
                )
                .steps(extendedInformationForm(additionalIdCount))
                .steps(
                        confirmForm(),
                        signatureForm(),
                        sendRequest()
                                .resource("transaction")
                                .successBinding(responseBinding("responseCode", "000"))
                                .successSteps(
                                        setDocumentProperties()
                                                .ownerId(responseAddDataBinding("USER.id"))
                                                .status("PENDING_UPLOAD")
                                                .ownerName(responseAddDataBinding("USER.lastName"))
                                )
                                .simulateResponseBindings(
                                        responseBinding("responseCode", "000"),
                                        responseBinding("additionalData.RECEIPT_DATA.additionalData", new LinkedHashMap<>()),
                                        responseAddDataBinding
                                                (
                                                        "RECEIPT_DATA.additionalData.instructions",
                                                        "A new customer account has been created.\n\n" +
                                                                "A temporary PIN has been sent " +
                                                                "to the customer, they should now dial the bank shortcode set their mobile pin."
                                                )
                                ),
                        resultForm()
                );
        // nationalId is removed here and added again on the KYC form; cardNumber stays but is no
        // longer required. The expiry field shows yy/MM and is optional, active only for card
        // accounts, and takes its binding value from Util.dateStringFrom(2025, 12, 1). Its pattern
        // accepts an empty value or two digits, a slash and two digits, for example 25/12.
        findForm("enterBasicInformation")
                .
                removeField("nationalId")
                .
                modifyField("cardNumber", new FlowBuilder.FieldBuilder.FieldModifier() {
                    @Override
                    public void modify(FlowBuilder.FieldBuilder builder) {
                        builder
                                .required(false);
                    }
                })
                .
                fieldsAfter("cardNumber",
                        field("Card Expiry (yy/mm)")
                                .binding(requestBinding("card.expiry", Util.dateStringFrom(2025, 12, 1)))
                                .type("DATE")
                                .dateFormat("yy/MM")
                                .bindingDateFormat("yyyy-MM-dd")
                                .required(false)
                                .active(cardAccount)
                                .validations(
                                        matchesRegex("^(\\d{2}\\/\\d{2})?$")
                                                .errorText("Invalid date format, must be yy/mm")
                                )
                );

        // After the age rule, a National Id field named nationalId is inserted after gender. It is
        // bound to USER.nationalId in additional data and checked with the same pattern as the
        // other sign-up flow, so 63-1234567 A 12 passes.
        findForm("enterFurtherKYCInformation")
                .modifyField("dateOfBirth", new FlowBuilder.FieldBuilder.FieldModifier() {
                    @Override
                    public void modify(FlowBuilder.FieldBuilder builder) {
                        // new Date(int,int,int) counts years from 1900, as getYear does, so
                        // subtracting 18 moves the cutoff back 18 calendar years. Someone turning
                        // 18 today, born on the cutoff, passes.
                        builder
                                .validations(
                                        beanShellEval("!value.after(new Date(now.getYear()-18,now.getMonth(),now.getDate()))")
                                                .errorText("Age must be 18 years or older")
                                );
                    }
                })
                .fieldsAfter("gender", field("National Id")
                        .name("nationalId")
                        .binding(requestAddDataBinding("USER.nationalId"))
                        .validations(matchesRegex("^\\d{2}-?\\d{6,7}\\s?[a-zA-Z]\\s?\\d{2}$")
                                .errorText("Wrong format, must match 00-000000 A 00")));

    }

    /**
     * Returns the inherited extended-information steps followed by zero, one or two photo forms
     * for extra ID documents, each stored as OTHER_IDENTIFICATION. The inherited array is copied
     * into a LinkedList because the list from Arrays.asList is fixed-size, and add on it would
     * throw. A count of 0 or below returns the inherited steps unchanged and 1 adds Capture
     * Additional ID 1. A count of 2 or more also adds Capture Additional ID 2, whose photo alone
     * is marked not required.
     */
    protected FlowBuilder.StepBuilder[] extendedInformationForm(int additionalIdCount) {
        List<FlowBuilder.StepBuilder> stepBuilders = new LinkedList<>(Arrays.asList(super.extendedInformationForm()));

        if (additionalIdCount > 0) {
            stepBuilders.add(
                    form("Capture Additional ID 1")
                            .fields(
                                    field("Additional ID 1")
                                            .type("PHOTO")
                                            .binding(documentBinding("additionalId1"))
                                            .documentType("OTHER_IDENTIFICATION")
                            )
                            .buttons(nextButton())
            );
        }
        if (additionalIdCount > 1) {
            stepBuilders.add(
                    form("Capture Additional ID 2")
                            .fields(
                                    field("Additional ID 2")
                                            .type("PHOTO")
                                            .required(false)
                                            .binding(documentBinding("additionalId2"))
                                            .documentType("OTHER_IDENTIFICATION")
                            )
                            .buttons(nextButton())
            );
        }

        // The empty array only supplies the element type; toArray returns a new array sized to the
        // list.
        return stepBuilders.toArray(new FlowBuilder.StepBuilder[]{});
    }
}
