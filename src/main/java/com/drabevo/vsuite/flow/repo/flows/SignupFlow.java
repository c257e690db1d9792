/*
 * Builds a customer sign-up flow whose request type depends on whether a card is linked. The basic
 * and extended forms write into the request's additional data under USER. An AUTH request carrying
 * the product is sent first, and on success the view model switches to MANAGEMENT for the
 * account-creation request. After the KYC form and three photo captures come a confirm form, a
 * signature form and the transaction request. That request's USER.id and USER.lastName set the
 * document owner, and responseCode 000 counts as success. When simulating, sample data is
 * prefilled and a canned success response is used.
 */
package com.drabevo.vsuite.flow.repo.flows;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.util.Util;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Random;

public class SignupFlow extends FlowBuilder {

	/**
	 * Request key for the message type, shared by every setViewModelProperties call here so AUTH
	 * and MANAGEMENT writes hit the same property.
	 */
	public static final String MESSAGE_TYPE = "messageType";

	/**
	 * Builds no steps.
	 */
	public SignupFlow() {
	}

	public SignupFlow(String flowName, String product, boolean cardSignup) {
		String extendedType;
		// cardSignup true gives USER_CARD_ACCOUNT_SIGNUP and false gives USER_ACCOUNT_SIGNUP. The
		// same value goes on both requests, and the flag also turns on the card-number field.
		if (cardSignup) {
			extendedType = "USER_CARD_ACCOUNT_SIGNUP";
		} else {
			extendedType = "USER_ACCOUNT_SIGNUP";
		}
		// successSteps leave messageType as MANAGEMENT, and onReturnSteps set it back to AUTH;
		// without that, a second pass through this request would carry MANAGEMENT. A failed check
		// shows a result form named authResultForm. The final request sets the same three
		// properties again on entry. extendedInformationForm returns an array, which is passed as
		// one group of steps.
		title(flowName).icon("icon_sign_up").steps(
				basicInformationForm(cardSignup).onEnterSteps(prefillSignUp().simulateOnly()),
				sendRequest().progressMessage("Searching for customer...").onEnterSteps(
						setViewModelProperties(
								requestBinding(MESSAGE_TYPE, "AUTH"),
								requestBinding("type", "ADMINISTRATIVE"),
								requestBinding("extendedType", extendedType),
								requestBinding("debitAccount.product", product))
				).onReturnSteps(
						setViewModelProperties(
								requestBinding(MESSAGE_TYPE, "AUTH"))
				).successSteps(
						setViewModelProperties(
								requestBinding(MESSAGE_TYPE, "MANAGEMENT"),
								requestBinding("type", "ADMINISTRATIVE"),
								requestBinding("extendedType", extendedType)
						)
				).failSteps(
						resultForm().name("authResultForm")
				)
		).steps(
				extendedInformationForm()
		).steps(
				confirmForm(),
				signatureForm(),
				sendRequest()
						.onEnterSteps(
								setViewModelProperties(
										requestBinding(MESSAGE_TYPE, "MANAGEMENT"),
										requestBinding("type", "ADMINISTRATIVE"),
										requestBinding("extendedType", extendedType)
								)
						).resource("transaction")
						.successBinding(responseBinding("responseCode", "000"))
						.successSteps(
								setDocumentProperties()
										.ownerId(responseAddDataBinding("USER.id"))
										.status("PENDING_UPLOAD")
										.ownerName(responseAddDataBinding("USER.lastName"))
						)
						.simulateResponseBindings(
								responseBinding("responseCode", "000"),
								responseBinding("additionalData.RECEIPT_DATA.additionalData", new LinkedHashMap()),
								responseAddDataBinding("RECEIPT_DATA.additionalData.instructions",
										"A new customer account has been created.\n\n" +
												"A temporary PIN has been sent to the customer, they should now dial the bank shortcode set their mobile pin.")),
				resultForm());
	}

	/**
	 * The name patterns need one or more characters with no digit or whitespace, so "Anne-Marie"
	 * fits while "Ann 2" or an empty field does not. The national id has no validation. The card
	 * number binds to card.pan on the request itself rather than its additional data, and is
	 * active only when cardEnabled is true.
	 */
	protected static FormBuilder basicInformationForm(boolean cardEnabled) {
		return form("Enter Basic Information").name("enterBasicInformation").fields(
				field("First Name").name("firstName")
						.binding(requestAddDataBinding("USER.firstName"))
						.validations(matchesRegex("^[^\\d\\s]+$").errorText("Must not contain digits or spaces")),
				field("Last Name").name("lastName")
						.binding(requestAddDataBinding("USER.lastName"))
						.validations(matchesRegex("^[^\\d\\s]+$").errorText("Must not contain digits or spaces")),
				field("National Id").name("nationalId")
						.binding(requestAddDataBinding("USER.nationalId")),
				field("Mobile Number").name("mobileNumber")
						.binding(requestAddDataBinding("USER.contactDetail.mobileNumber"))
						.androidInputType(AndroidInputType.TYPE_CLASS_PHONE),
				field("Card Number").name("cardNumber")
						.binding(requestBinding("card.pan"))
						.androidInputType(AndroidInputType.TYPE_CLASS_NUMBER)
						.active(cardEnabled)
		).buttons(nextButton()).exitOnBackPressed();
	}

	/**
	 * Returns four forms as an array so they can go in one steps call: the KYC details, then the
	 * customer photo, the NRC front and the NRC back, each with a Next button.
	 */
	protected StepBuilder[] extendedInformationForm() {
		return Arrays.asList(
				form("Enter Further KYC Information").name("enterFurtherKYCInformation").fields(
						field("Gender")
								.binding(requestAddDataBinding("USER.gender"))
								.options(option("Male", "M"), option("Female", "F")),
						field("Date of Birth (dd/mm/yyyy)").name("dateOfBirth")
								.binding(requestAddDataBinding("USER.dateOfBirth"))
								.type("DATE")
								.dateFormat("dd/MM/yyyy")
								.bindingDateFormat("yyyy-MM-dd")
								.validations(matchesRegex("\\d{2}\\/\\d{2}\\/\\d{4}").errorText("Invalid date format, must be dd/mm/yyyy")),
						field("Email Address").name("emailAddress")
								.binding(requestAddDataBinding("USER.contactDetail.emailAddress").value("OPTIONAL_REQUIRED"))
								.androidInputType(AndroidInputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
								.required(false)
								.validations(matchesRegex("(^\\s*$|^.*@.*\\..*$)").errorText("Invalid email address")),
						field("Address Line 1")
								.binding(requestAddDataBinding("USER.contactDetail.addressLine1"))
								.validations(matchesRegex("(\\s|[a-zA-Z\\d]+)+").errorText("Address field is required and must contain only alphanumeric characters")),
						field("Address Line 2")
								.binding(requestAddDataBinding("USER.contactDetail.addressLine2"))
								.required(false)
								.validations(matchesRegex("(\\s|[a-zA-Z\\d]+)+").errorText("Wrong format, must include only alphanumeric characters")),
						field("City")
								.binding(requestAddDataBinding("USER.contactDetail.city")),
						field("Country")
								.binding(requestAddDataBinding("USER.contactDetail.country"))
								.options(option("Zimbabwe", "ZWE"))
				).buttons(nextButton()),
				form("Capture Customer Photo").fields(
						field("Customer Photo").type("PHOTO").binding(documentBinding("customerPhoto")).documentType("CUSTOMER_PHOTO")
				).buttons(nextButton()),
				form("Capture Customer NRC Front").fields(
						field("Customer NRC Front").type("PHOTO").binding(documentBinding("customerNrcFront")).documentType("NATIONAL_ID_FRONT")
				).buttons(nextButton()),
				form("Capture Customer NRC Back").fields(
						field("Customer NRC Back").type("PHOTO").binding(documentBinding("customerNrcBack")).documentType("NATIONAL_ID")
				).buttons(nextButton())
		).toArray(new StepBuilder[0]);
	}

	// Sample customer data, applied only when simulating
	protected StepBuilder prefillSignUp() {
		// nextInt(n) yields 0 to n-1, so the national id is three padded random parts such as
		// 004217/07/3, with a last digit of 0 to 8. The mobile number is 26377497 plus four
		// digits, such as 263774970042, and CARD_TRACER_ID is six padded digits. All values are
		// drawn once, when this method runs while the flow is built.
		return setViewModelProperties(
				requestAddDataBinding("USER.firstName", "Alex"),
				requestAddDataBinding("USER.lastName", "Sample"),
				requestAddDataBinding("USER.nationalId",
						String.format("%06d", new Random().nextInt(999999)) + "/" +
								String.format("%02d", new Random().nextInt(99)) + "/" +
								new Random().nextInt(9)),
				requestAddDataBinding("USER.contactDetail.mobileNumber",
						"26377497" + String.format("%04d", new Random().nextInt(9999))),
				requestAddDataBinding("USER.gender", "M"),
				requestAddDataBinding("USER.dateOfBirth", Util.dateStringFrom(1984, 3, 27)),
				requestAddDataBinding("USER.contactDetail.emailAddress", "alex.sample@mail.example"),
				requestAddDataBinding("USER.contactDetail.addressLine1", "1 Example Road"),
				requestAddDataBinding("USER.contactDetail.addressLine2", "Sampleville"),
				requestAddDataBinding("USER.contactDetail.city", "Harare"),
				requestAddDataBinding("USER.contactDetail.country", "ZWE"),
				requestAddDataBinding("CARD_TRACER_ID",
						String.format("%06d", new Random().nextInt(999999)))
		).simulateOnly();
	}
}
