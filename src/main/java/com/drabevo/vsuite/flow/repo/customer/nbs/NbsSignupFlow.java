/*
 * Builds a customer sign-up flow in two request phases on top of the inherited SignupFlow steps.
 * Basic details are captured and sent as an AUTH lookup. On success, the request view model is
 * switched to MANAGEMENT values and carries the lookup's reference as AUTH_REF; a failed lookup
 * ends in a result form named authResultForm. The extended information, confirmation and signature
 * steps follow, then a second request creates the account and marks the captured documents
 * PENDING_UPLOAD against the user in the response. Once the steps are added, the inherited basic
 * and KYC forms are found by name and their fields are re-bound and given stricter checks.
 */
package com.drabevo.vsuite.flow.repo.customer.nbs;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.repo.flows.SignupFlow;
import com.drabevo.vsuite.flow.util.Util;

import java.util.LinkedHashMap;

/**
 * Only the constructor is declared; all steps and field changes are made while the instance is
 * built.
 */
public class NbsSignupFlow extends SignupFlow {
    /**
     * title becomes the flow title. debitAccountProduct is bound as debitAccount.product only when
     * the lookup step is entered. cardAccount picks the extended type and switches the card expiry
     * field on or off.
     */
    public NbsSignupFlow(String title, String debitAccountProduct, boolean cardAccount) {
        // Chosen once and reused in the lookup, its success steps and the creation request, so all
        // three carry the same extended type.
        String extendedType;

        // For example, cardAccount true gives USER_CARD_ACCOUNT_SIGNUP everywhere, and false gives
        // USER_ACCOUNT_SIGNUP.
        if (cardAccount) {
            extendedType = "USER_CARD_ACCOUNT_SIGNUP";
        } else {
            extendedType = "USER_ACCOUNT_SIGNUP";
        }

        // The lookup's onEnterSteps set the AUTH fields each time it is entered. Its onReturnSteps
        // put messageType back to AUTH when control comes back, so a resend after going back is
        // again a lookup and not the MANAGEMENT value left by its successSteps. The creation
        // request binds the same MANAGEMENT fields again on entry and counts as successful only
        // when responseCode is 000. In simulation it answers with code 000, an empty receipt map
        // and the instructions text; the map is bound before the text placed under it.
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
                                                                requestBinding("debitAccount.product", debitAccountProduct)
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
                                                                requestAddDataBinding("AUTH_REF", responseBinding("reference")),
                                                                requestBinding("extendedType", extendedType)
                                                        )
                                        )
                                .failSteps
                                        (
                                                resultForm()
                                                        .name("authResultForm")
                                        )
                )
                .steps(
                        extendedInformationForm()
                )
                .steps(
                        confirmForm(),
                        signatureForm(),
                        sendRequest()
                                .onEnterSteps
                                        (
                                                setViewModelProperties
                                                        (
                                                                requestBinding("messageType", "MANAGEMENT"),
                                                                requestBinding("type", "ADMINISTRATIVE"),
                                                                requestAddDataBinding("AUTH_REF", responseBinding("reference")),
                                                                requestBinding("extendedType", extendedType)
                                                        )
                                        )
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
        // These edits run after steps(...) because they find the inherited forms by name. The card
        // expiry field goes after cardNumber and shows MM/yy, while its bound value uses
        // yyyy-MM-dd. It gets the value from Util.dateStringFrom(2019, 12, 12) in its binding and
        // is active only when cardAccount is true.
        findForm("enterBasicInformation")
                .
                fieldsAfter("cardNumber",
                        field("Card Expiry eg:MM/YY")
                                .binding(requestBinding("card.expiry", Util.dateStringFrom(2019, 12, 12)))
                                .type("DATE")
                                .dateFormat("MM/yy")
                                .bindingDateFormat("yyyy-MM-dd")
                                .active(cardAccount)
                )
                .
                modifyField("nationalId", new FlowBuilder.FieldBuilder.FieldModifier() {
                    @Override
                    public void modify(FlowBuilder.FieldBuilder builder) {
                        // The pattern takes two digits, an optional hyphen, six or seven digits,
                        // an optional space, one letter, an optional space and two digits. So both
                        // 63-1234567 A 12 and 631234567A12 pass.
                        builder
                                .prompt("ID Number")
                                .validations(
                                        matchesRegex("^\\d{2}-?\\d{6,7}\\s?[a-zA-Z]\\s?\\d{2}$")
                                                .errorText("Wrong format, must match 00-000000 A 00")
                                );
                    }
                })
                .
                modifyField("mobileNumber", new FlowBuilder.FieldBuilder.FieldModifier() {
                    @Override
                    public void modify(FlowBuilder.FieldBuilder builder) {
                        // Re-bound to USER.contactDetail.mobileNumber in the request's additional
                        // data. The pattern allows an optional 263 or 0 prefix, then 7, then one
                        // of 7, 8, 1 or 3, then seven digits. 0771234567 and 263771234567 pass;
                        // 0751234567 fails on the 5.
                        builder
                                .prompt("Mobile Number")
                                .binding(requestAddDataBinding("USER.contactDetail.mobileNumber"))
                                .androidInputType(AndroidInputType.TYPE_CLASS_PHONE)
                                .validations(matchesRegex("^(263|0)?7(7|8|1|3)\\d{7}$")
                                        .errorText("Invalid mobile number"));
                    }
                })
                .
                modifyField("firstName", new FlowBuilder.FieldBuilder.FieldModifier() {
                    @Override
                    public void modify(FlowBuilder.FieldBuilder builder) {
                        // Bound to USER.firstName in additional data. Two to fifty letters only,
                        // so spaces, hyphens and apostrophes all fail; Anne-Marie is rejected.
                        builder
                                .binding(requestAddDataBinding("USER.firstName"))
                                .validations(matchesRegex("^[a-zA-Z]{2,50}$")
                                        .errorText("Enter valid details, minimum of 2 letters and spaces are not required"));
                    }
                })
                .
                modifyField("lastName", new FlowBuilder.FieldBuilder.FieldModifier() {
                    @Override
                    public void modify(FlowBuilder.FieldBuilder builder) {
                        // Same rule as firstName, bound to USER.lastName. The creation step later
                        // reads USER.lastName from the response as the document owner name.
                        builder
                                .binding(requestAddDataBinding("USER.lastName"))
                                .validations(matchesRegex("^[a-zA-Z]{2,50}$")
                                        .errorText("Enter valid details, minimum of 2 letters and spaces are not required"));
                    }
                })
                .
                modifyField("cardNumber", new FlowBuilder.FieldBuilder.FieldModifier() {
                    @Override
                    public void modify(FlowBuilder.FieldBuilder builder) {
                        // Bound to card.pan. Sixteen to twenty-five digits with no separators, so
                        // a 16-digit number typed in groups of four with spaces fails.
                        builder
                                .binding(requestBinding("card.pan"))
                                .validations(matchesRegex("^[0-9]{16,25}$")
                                        .errorText("Enter a valid card number, minimum of 16 digits"));
                    }
                });
        findForm("enterFurtherKYCInformation")
                .modifyField("dateOfBirth", new FlowBuilder.FieldBuilder.FieldModifier() {
                    @Override
                    public void modify(FlowBuilder.FieldBuilder builder) {
                        // Only the binding format changes here: the date is written into the
                        // request as yyyy-MM-dd, for example 2001-03-09.
                        builder
                                .bindingDateFormat("yyyy-MM-dd");
                    }
                })
                .modifyField("emailAddress", new FlowBuilder.FieldBuilder.FieldModifier() {
                    @Override
                    public void modify(FlowBuilder.FieldBuilder builder) {
                        builder
                                .required(true)
                                .validations(
                                        matchesRegex("(^\\s*$|^.*@.*\\..*$)")
                                                .errorText("Invalid email address")
                                );
                    }
                });
    }
}
