/*
 * Builds a KYC update flow that uploads one image, either a picture or a signature, chosen by the
 * type argument. Both branches run the same sequence. A search form takes the mobile number, the
 * image type and the image itself. A QUERY_USER request sets the document owner from userId and
 * username. A read-only confirm form shows the customer name. An UPDATE_USER_KYC request goes to
 * the transaction resource and succeeds on responseCode 000, and a result form ends the flow. The
 * branches differ only in their first form, so a change to the request steps must be made in both.
 */
package com.drabevo.vsuite.flow.repo.flows;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;

import java.util.LinkedHashMap;

public class KycUpdateSelectionFlow extends FlowBuilder {

	/**
	 * Label and value pairs for the image-type picker; the value, such as NATIONAL_ID_BACK, is
	 * what the request's imageType carries.
	 */
	public final static OptionBuilder[] IMAGE_TYPE = {
			option("Customer NRC Back", "NATIONAL_ID_BACK"),
			option("Customer NRC Front", "NATIONAL_ID"),
			option("Customer Photo", "CUSTOMER_PHOTO"),
	};

	/**
	 * Single option for the signature branch, so imageType can only be CUSTOMER_SIGNATURE there.
	 */
	public final static OptionBuilder[] SIGNATURE_TYPE = {
			option("Customer Signature", "CUSTOMER_SIGNATURE")
	};

	String type;

	/**
	 * Builds no steps.
	 */
	public KycUpdateSelectionFlow() {
	}

	public KycUpdateSelectionFlow(String flowName, String type) {
		// The match ignores case, so "image" or "Image" picks the image branch. Every other value,
		// including an empty string, falls to the signature branch, and a null type throws
		// NullPointerException.
		if (type.equalsIgnoreCase("IMAGE")) {
			// The image is captured in the first form, before the search response sets the
			// document owner. The update request has no success steps, so the owner name stays the
			// username from the search.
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
					sendRequest()
							.onEnterSteps(
									setViewModelProperties(
											requestBinding("messageType", "MANAGEMENT"),
											requestBinding("type", "ADMINISTRATIVE"),
											requestBinding("additionalData.type", "UPDATE_USER_KYC"))
							).resource("transaction")
							.successBinding(responseBinding("responseCode", "000"))
							.simulateResponseBindings(
									responseBinding("responseCode", "000"),
									responseBinding("additionalData.RECEIPT_DATA.additionalData", new LinkedHashMap()),
									responseAddDataBinding("RECEIPT_DATA.additionalData.instructions",
											"A new customer account has been created.\n\n" +
													"A temporary PIN has been sent to the customer, they should now dial the bank shortcode set their mobile pin.")),
					resultForm());
		} else {
			// Same steps as the image branch except the first form, which takes a signature
			// instead of a photo.
			title(flowName).icon("icon_sign_up").steps(
					basicSignatureInformationForm().onEnterSteps(),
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
					sendRequest()
							.onEnterSteps(
									setViewModelProperties(
											requestBinding("messageType", "MANAGEMENT"),
											requestBinding("type", "ADMINISTRATIVE"),
											requestBinding("additionalData.type", "UPDATE_USER_KYC"))
							).resource("transaction")
							.successBinding(responseBinding("responseCode", "000"))
							.simulateResponseBindings(
									responseBinding("responseCode", "000"),
									responseBinding("additionalData.RECEIPT_DATA.additionalData", new LinkedHashMap()),
									responseAddDataBinding("RECEIPT_DATA.additionalData.instructions",
											"A new customer account has been created.\n\n" +
													"A temporary PIN has been sent to the customer, they should now dial the bank shortcode set their mobile pin.")),
					resultForm());
		}
	}

	/**
	 * Search form for the image branch: besides msisdn it records the chosen image type and takes
	 * a PHOTO bound to document "image" with document type IMAGE, whichever option is picked.
	 */
	protected static FormBuilder basicInformationForm() {
		return form("Search User").name("enterBasicInformation").fields(
				field("Mobile Number").name("mobileNumber")
						.binding(requestAddDataBinding("msisdn"))
						.androidInputType(AndroidInputType.TYPE_CLASS_PHONE),
				field("Image Type")
						.binding(requestAddDataBinding("imageType"))
						.options(IMAGE_TYPE),
				field("Image").type("PHOTO").binding(documentBinding("image")).documentType("IMAGE")
		).buttons(nextButton()).exitOnBackPressed();
	}

	/**
	 * Signature-branch form; it reuses the same form name and the "image" document binding with
	 * type IMAGE, and sets captureOnLoad to false on the signature field.
	 */
	protected static FormBuilder basicSignatureInformationForm() {
		return form("Search User").name("enterBasicInformation").fields(
				field("Mobile Number").name("mobileNumber")
						.binding(requestAddDataBinding("msisdn"))
						.androidInputType(AndroidInputType.TYPE_CLASS_PHONE),
				field("Image Type")
						.binding(requestAddDataBinding("imageType"))
						.options(SIGNATURE_TYPE),
				field("Signature").type("SIGNATURE").binding(documentBinding("image")).documentType("IMAGE").captureOnLoad(false)
		).buttons(nextButton()).exitOnBackPressed();
	}
}
