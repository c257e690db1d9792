/*
 * Builds a new-customer signup with KYC on top of SignupFlow. A basic-information form collects
 * name, national ID, mobile number, birth date and gender into USER.* request add data, and the
 * three shared capture forms show those typed values read-only while taking the photos and the
 * address. A lookup by the typed number is then sent with EXPECT_CUSTOMER_NOT_FOUND set. It is
 * followed by a NEW_USER_KYC request, whose success step copies the returned national ID and
 * reference into the next request and switches messageType to MANAGEMENT. A confirm form and a
 * transaction request finish the flow, and the document owner is set from the returned
 * DOCUMENT_REFERENCE.
 */
package com.drabevo.vsuite.flow.repo.customer.omari;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.repo.flows.SignupFlow;

import java.util.LinkedList;

public class OmariSignupWithKYCFlow extends SignupFlow {

	public static final String EXTENDED_TYPE = "extendedType";
	public static final String TYPE = "type";
	/**
	 * Add-data keys under USER.; both the basic form and the capture forms use them, so a value
	 * typed once shows on every later form.
	 */
	public static final String FIRST_NAME_VAR = "USER.firstName";
	public static final String LAST_NAME_VAR = "USER.lastName";
	public static final String NATIONAL_ID_VAR = "USER.nationalId";

	/**
	 * The three steps(...) calls add steps in order. The middle call adds whatever
	 * extendedInformationForm returns, which is nothing here, so the verification request is
	 * followed directly by the confirm form.
	 */
	public OmariSignupWithKYCFlow() {
		title("Register Customer")
				.icon("icon_sign_up")
				.steps(
						omariBasicInformationForm()
								.onEnterSteps(
										prefillSignUp()
												.simulateOnly()
								),
						OmariCustomerVerificationFlow.captureCustomerPortrait(
								requestAddDataBinding("USER.contactDetail.mobileNumber"),
								requestAddDataBinding(NATIONAL_ID_VAR),
								requestAddDataBinding(FIRST_NAME_VAR),
								requestAddDataBinding(LAST_NAME_VAR)
						),
						OmariCustomerVerificationFlow.captureCustomerNationalId(
								requestAddDataBinding("USER.contactDetail.mobileNumber"),
								requestAddDataBinding(NATIONAL_ID_VAR),
								requestAddDataBinding(FIRST_NAME_VAR),
								requestAddDataBinding(LAST_NAME_VAR)
						),
						OmariCustomerVerificationFlow.captureProofOfResidence(
								requestAddDataBinding("USER.contactDetail.mobileNumber"),
								requestAddDataBinding(NATIONAL_ID_VAR),
								requestAddDataBinding(FIRST_NAME_VAR),
								requestAddDataBinding(LAST_NAME_VAR)
						),
						sendRequest().progressMessage("Searching for customer...")
								.onEnterSteps(
										setViewModelProperties(
												requestBinding("messageType", "AUTH"),
												requestBinding(TYPE, "ADMINISTRATIVE"),
												requestBinding(EXTENDED_TYPE, "CUSTOMER_LOOKUP_BY_MSISDN"),
												requestAddDataBinding("EXPECT_CUSTOMER_NOT_FOUND", true),
												requestAddDataBinding("SEARCH_MSISDN", requestAddDataBinding("USER.contactDetail.mobileNumber"))
										)
								)
								.onReturnSteps(
										setViewModelProperties(
												requestBinding("messageType", "AUTH"),
												requestBinding(TYPE, "ADMINISTRATIVE"),
												requestBinding("currencyCode", "USD"),
												requestBinding(EXTENDED_TYPE, "NEW_USER_KYC")
										)
								),
						sendRequest()
								.progressMessage("Verifying Registration")
								.onEnterSteps(
										setViewModelProperties(
												requestBinding("messageType", "AUTH"),
												requestBinding(TYPE, "ADMINISTRATIVE"),
												requestBinding("currencyCode", "USD"),
												requestBinding(EXTENDED_TYPE, "NEW_USER_KYC")
										)
								)
								.successSteps(
										setViewModelProperties(
												requestBinding("messageType", "MANAGEMENT"),
												requestBinding(TYPE, "ADMINISTRATIVE"),
												requestBinding(EXTENDED_TYPE, "NEW_USER_KYC"),
												requestAddDataBinding(NATIONAL_ID_VAR, responseAddDataBinding(NATIONAL_ID_VAR)),
												requestBinding("currencyCode", "USD"),
												requestBinding("originalReference", responseBinding("reference"))
										)
								)
								.failSteps(
										resultForm().name("authResultForm")
								)
				)
				.steps(extendedInformationForm())
				.steps(
						confirmForm(),
						sendRequest()
								.resource("transaction")
								.successBinding(responseBinding("responseCode", "000"))
								.successSteps(
										setDocumentProperties()
												.ownerId(responseAddDataBinding("DOCUMENT_REFERENCE"))
												.status("PENDING_UPLOAD")
										),
						resultForm()
								.fields(
										field("Wallet")
												.binding(requestAddDataBinding("USER.contactDetail.mobileNumber")),
										field("Amount").binding(requestBinding("amount"))
												.type("AMOUNT")
								)
				);

		// Runs after the steps exist, so the form named enterBasicInformation can be found. It
		// makes a field named cardNumber optional and adds an ID check to nationalId. That regex
		// takes two digits, an optional dash, six or seven digits, an optional space, one letter,
		// an optional space and two digits: 00-1234567 X 00 and 001234567X00 both pass.
		findForm("enterBasicInformation")
				.modifyField("cardNumber", fieldBuilder -> fieldBuilder.required(false))
				.modifyField("nationalId", f -> f
						.binding(requestAddDataBinding("USER.nationalId"))
						.validations(matchesRegex("^\\d{2}-?\\d{6,7}\\s?[a-zA-Z]\\s?\\d{2}$").errorText("Wrong format, must match 00-000000 A 00"))
				);
	}

	/**
	 * Builds the first step; the field names set here are what modifyField refers to later. The
	 * name regex allows one or more characters that are neither digits nor whitespace, plus at
	 * most one trailing space, so Abc and "Abc " pass while Abc Def and Abc1 fail. The birth date
	 * is typed as eight digits, e.g. 01022000, with ddMMyyyy as the entry pattern and yyyy-MM-dd
	 * as the binding pattern. The mobile number uses the same regex as the verification flow.
	 */
	protected static FormBuilder omariBasicInformationForm() {
		return form("Enter Basic Information")
				.name("enterBasicInformation")
				.fields(
						field("First Name")
								.name("firstName")
								.binding(requestAddDataBinding("USER.firstName"))
								.validations(matchesRegex("^[^\\d\\s]+\\s?$").errorText("Must not contain digits or spaces")),
						field("Last Name")
								.name("lastName")
								.binding(requestAddDataBinding("USER.lastName"))
								.validations(matchesRegex("^[^\\d\\s]+\\s?$").errorText("Must not contain digits or spaces")),
						field("National ID Number")
								.name("nationalId")
								.binding(requestAddDataBinding("USER.nationalId")),
						field("Mobile Number")
								.name("mobileNumber")
								.binding(requestAddDataBinding("USER.contactDetail.mobileNumber"))
								.validations(matchesRegex("^(263|0)?7(7|8|1|3)\\d{7}$").errorText("Wrong format, must match 2637DDDDDDDD"))
								.androidInputType(AndroidInputType.TYPE_CLASS_PHONE),

						field("Date of Birth (ddmmyyyy)")
								.name("dateOfBirth")
								.binding(requestAddDataBinding("USER.dateOfBirth"))
								.type("DATE")
								.dateFormat("ddMMyyyy")
								.bindingDateFormat("yyyy-MM-dd")
								.validations(matchesRegex("\\d{2}\\d{2}\\d{4}").errorText("Invalid date format, must be ddmmyyyy")),

						field("Gender")
								.binding(requestAddDataBinding("USER.gender"))
								.options(option("Male", "Male"),
										option("Female", "Female"))
				)
				.buttons(nextButton())
				.exitOnBackPressed();
	}

	/**
	 * Replaces the parent's extra signup steps with an empty array of length zero, so the
	 * steps(...) call that takes it contributes no steps.
	 */
	@Override
	protected StepBuilder[] extendedInformationForm() {
		return new LinkedList<>().toArray(new StepBuilder[0]);
	}
}
