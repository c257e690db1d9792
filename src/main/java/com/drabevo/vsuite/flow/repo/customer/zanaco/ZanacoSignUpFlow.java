/*
 * Builds a customer sign-up flow on top of the generic sign-up flow, set up for Zambia. The
 * constructor lays out the steps: basic information, an authorization lookup, extended
 * information, confirmation, signature, the final management request and a result. It then adjusts
 * forms built by the inherited builders, looking each one up by name. These adjustments add title,
 * middle name, province and terms fields, apply Zambian NRC and mobile number formats, fix the
 * country and city lists and add an age check. The boolean argument chooses the extendedType the
 * requests send and whether the card tracer field is active. prefillSignUp supplies sample values
 * that pass these formats.
 */
package com.drabevo.vsuite.flow.repo.customer.zanaco;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.Binding;
import com.drabevo.vsuite.flow.model.flow.Step;
import com.drabevo.vsuite.flow.repo.flows.SignupFlow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public class ZanacoSignUpFlow extends SignupFlow {

    /**
     * Product code constant. Whatever product string the constructor receives is sent as
     * debitAccount.product in the authorization request.
     */
    public static final String PRODUCT_XAPIT_ZERO = "XAPIT_ZERO";

    /**
     * flowName becomes the title. product is used only when the authorization request is entered.
     */
    public ZanacoSignUpFlow(String flowName, String product, boolean useCustomerTracerNumber) {
        super();
        // For example, true gives USER_CARD_ACCOUNT_SIGNUP and an active Card Tracer Number field.
        // false gives USER_ACCOUNT_SIGNUP and leaves that field inactive, because
        // alterBasicInfoForm ties the field to the same flag.
        String extendedType = useCustomerTracerNumber ? "USER_CARD_ACCOUNT_SIGNUP" : "USER_ACCOUNT_SIGNUP";

        // The lookup is sent as AUTH with type ADMINISTRATIVE, the chosen extendedType and the
        // product. On success, messageType switches to MANAGEMENT and originalReference is copied
        // from the response reference, which prepares the later request. On failure, the flow
        // shows the result form named authResultForm. On return, messageType goes back to AUTH.
        // The final transaction request succeeds only on responseCode "000"; it then marks the
        // document PENDING_UPLOAD, owned by the enrolled user's id and last name. Its simulated
        // response puts the instructions text under the empty map bound at
        // additionalData.RECEIPT_DATA.additionalData.
        title(flowName)
            .icon("icon_sign_up")
            .steps(
                    basicInformationForm(useCustomerTracerNumber)
                            .onEnterSteps(prefillSignUp().simulateOnly()),
                    sendRequest()
                            .progressMessage("Searching for customer...")
                            .onEnterSteps(setViewModelProperties(
                                    requestBinding("messageType", "AUTH"),
                                    requestBinding("type", "ADMINISTRATIVE"),
                                    requestBinding("extendedType", extendedType),
                                    requestBinding("debitAccount.product", product)
                            ))
                            .onReturnSteps(setViewModelProperties(
                                    requestBinding("messageType", "AUTH"),
                                    requestBinding("originalReference", responseBinding("reference"))
                            ))
                            .successSteps(setViewModelProperties(
                                    requestBinding("messageType", "MANAGEMENT"),
                                    requestBinding("type", "ADMINISTRATIVE"),
                                    requestBinding("extendedType", extendedType),
                                    requestBinding("originalReference", responseBinding("reference"))
                            ))
                            .failSteps(
                                    resultForm().name("authResultForm")
                            )
            )
            .steps(
                    extendedInformationForm()
            )
            .steps(
                    confirmForm(),
                    signatureForm(),
                    sendRequest()
                            .onEnterSteps(setViewModelProperties(
                                    requestBinding("messageType", "MANAGEMENT"),
                                    requestBinding("type", "ADMINISTRATIVE"),
                                    requestBinding("extendedType", extendedType)
                            ))
                            .resource("transaction")
                            .successBinding(responseBinding("responseCode", "000"))
                            .successSteps(setDocumentProperties()
                                    .ownerId(responseAddDataBinding("ENROLLMENT.additionalData.USER.id"))
                                    .status("PENDING_UPLOAD")
                                    .ownerName(responseAddDataBinding("USER.lastName"))
                            )
                            .simulateResponseBindings(
                                    responseBinding("responseCode", "000"),
                                    responseBinding("additionalData.RECEIPT_DATA.additionalData", new LinkedHashMap<>()),
                                    responseAddDataBinding("RECEIPT_DATA.additionalData.instructions", "A new customer account has been created.\n\nA temporary PIN has been sent " +
                                            "to the customer, they should now dial the bank shortcode set their mobile pin.")
                            ),
                    resultForm()
            );

        // These three calls look forms up by name, so they must run after the steps above have
        // added those forms.
        alterBasicInfoForm(useCustomerTracerNumber);
        alterFurtherKycInfoForm();
        alterSignatureForm();
    }

    /**
     * Adds Title before firstName and Middle Name after it, switches the national ID and mobile
     * fields to Zambian formats, and turns cardNumber into the card tracer field. It also sets the
     * contact country to ZMB when the form is entered.
     */
    private void alterBasicInfoForm(boolean useCustomerTracerNumber) {
        // Middle Name is not required. Its pattern allows one or more characters with no digit and
        // no whitespace, so Norman passes and Anne Marie fails.
        findForm("enterBasicInformation")
                .
                fieldsBefore("firstName",
                        field("Title")
                                .binding(requestAddDataBinding("USER.title"))
                                .options(
                                        option("Mr"),
                                        option("Mrs"),
                                        option("Ms"),
                                        option("Miss"),
                                        option("Dr"),
                                        option("Prof"),
                                        option("Bishop"),
                                        option("Chief"),
                                        option("Fr"),
                                        option("H.E"),
                                        option("H.R.H"),
                                        option("Hon"),
                                        option("Officer"),
                                        option("Pastor"),
                                        option("Prince"),
                                        option("Princess"),
                                        option("Rev"),
                                        option("Sister"),
                                        option("Major"),
                                        option("Captain"),
                                        option("Lieutenant"),
                                        option("Messrs")
                                ))
                .fieldsAfter("firstName",
                        field("Middle Name")
                                .binding(requestAddDataBinding("USER.middleName"))
                                .validations(matchesRegex("^[^\\d\\s]+$")
                                        .errorText("Must not contain digits or spaces"))
                                .required(false))
                .modifyField("nationalId", new FieldBuilder.FieldModifier() {
                    @Override
                    public void modify(FieldBuilder builder) {
                        // The NRC pattern is six digits, a slash, two digits, a slash and one
                        // digit; for example, 123456/00/1 matches.
                        builder
                                .prompt("NRC Number")
                                .validations(matchesRegex("^\\d{6}\\/\\d{2}\\/\\d$")
                                        .errorText("Wrong format, must match 000000/00/0"));
                    }
                })
                .modifyField("mobileNumber", new FieldBuilder.FieldModifier() {
                    @Override
                    public void modify(FieldBuilder builder) {
                        // The pattern is 260 or 0, then one of the prefixes 95, 96, 97, 77, 76 or
                        // 75, then seven digits at the end. 260971234567 splits as 260 + 97 +
                        // 1234567, and 0771234567 splits as 0 + 77 + 1234567.
                        builder.validations(matchesRegex("(260|0)(95|96|97|77|76|75)\\d{7}$")
                                .errorText("Wrong format, must match 2609DDDDDDDD or 26075DDDDDDD"));
                    }
                })
                .modifyField("cardNumber", new FieldBuilder.FieldModifier() {
                    @Override
                    public void modify(FieldBuilder builder) {
                        // The field now binds to CARD_TRACER_ID instead of its inherited binding
                        // and takes numeric input. It is active only when useCustomerTracerNumber
                        // is true, the same flag that selected USER_CARD_ACCOUNT_SIGNUP.
                        builder
                                .prompt("Card Tracer Number")
                                .binding(requestAddDataBinding("CARD_TRACER_ID"))
                                .androidInputType(AndroidInputType.TYPE_CLASS_NUMBER)
                                .active(useCustomerTracerNumber);
                    }
                })
                .onEnterSteps(
                        setViewModelProperties(requestAddDataBinding("USER.contactDetail.country", "ZMB"))
                );

    }

    /**
     * Adds TPIN and a read-only Tax Payer Name, both bound to enrollment data in the response, and
     * adds a Province list after city. It also adds an age check to dateOfBirth and replaces the
     * country and city choices.
     */
    private void alterFurtherKycInfoForm() {
        // Both TPIN and Tax Payer Name are placed relative to emailAddress, so their final order
        // depends on where fieldsAfter puts a field when another already follows emailAddress.
        findForm("enterFurtherKYCInformation")
                .fieldsAfter("emailAddress",
                        field("TPIN")
                                .binding(responseAddDataBinding("ENROLLMENT.additionalData.TPIN"))
                )
                .fieldsAfter("emailAddress",
                        field("Tax Payer Name")
                                .binding(responseAddDataBinding("ENROLLMENT.additionalData.TAX_PAYER_NAME"))
                                .readOnly()
                )
                .fieldsAfter("city",
                        field("Province")
                                .binding(requestAddDataBinding("USER.contactDetail.province"))
                                .options(
                                        option("Central"),
                                        option("Copperbelt"),
                                        option("Eastern"),
                                        option("Luapula"),
                                        option("Lusaka"),
                                        option("Muchinga"),
                                        option("North-Western"),
                                        option("Northern"),
                                        option("Southern"),
                                        option("Western")
                                )
                )
                .modifyField("dateOfBirth", new FieldBuilder.FieldModifier() {
                    // The value must be on or before the date exactly 18 years ago, so a customer
                    // whose 18th birthday is today passes.
                    @Override
                    public void modify(FieldBuilder builder) {
                        // The script reads value and now from the evaluator. Date.getYear counts
                        // years since 1900, and so does the Date(year, month, day) constructor, so
                        // getYear()-18 with the same month and day gives midnight on that calendar
                        // day eighteen years earlier. On 29 February, when the target year is not
                        // a leap year, the date rolls over to 1 March.
                        builder.validations(
                                beanShellEval("!value.after(new Date(now.getYear()-18,now.getMonth(),now.getDate()))")
                                        .errorText("Age must be 18 years or older")
                        );
                    }
                })
                .modifyField("country", new FieldBuilder.FieldModifier() {
                    @Override
                    public void modify(FieldBuilder builder) {
                        // Zambia is the only country offered, stored as ZMB, the same code written
                        // to USER.contactDetail.country when the first step is entered.
                        builder
                                .options(option("Zambia", "ZMB"));
                    }
                })
                .modifyField("city", new FieldBuilder.FieldModifier() {
                    @Override
                    public void modify(FieldBuilder builder) {
                        // Replaces the inherited city choices with this fixed list; Province is
                        // added after this field in the same method.
                        builder
                                .options(
                                        option("Chadiza"),
                                        option("Chama"),
                                        option("Chavuma"),
                                        option("Chembe"),
                                        option("Chibombo "),
                                        option("Chiengi/Chienge"),
                                        option("Chikankata"),
                                        option("Chilanga "),
                                        option("Chililabombwe"),
                                        option("Chilinda"),
                                        option("Chilubi "),
                                        option("Chingola"),
                                        option("Chinsali"),
                                        option("Chipata"),
                                        option(" Chipili"),
                                        option("Chirundu "),
                                        option("Chisamba "),
                                        option("Chitambo "),
                                        option("Choma"),
                                        option("Chongwe "),
                                        option("Gwembe"),
                                        option("Ikelenge"),
                                        option("Isoka"),
                                        option("Itezhi-Tezhi "),
                                        option("Kabompo"),
                                        option("Kabwe "),
                                        option("Kafue "),
                                        option("Kalabo"),
                                        option("Kalomo"),
                                        option("Kalulushi"),
                                        option("Kalumbila"),
                                        option("Kanchibiya"),
                                        option("Kaoma"),
                                        option("Kapiri-Mposhi "),
                                        option("Kaputa"),
                                        option("Kasama"),
                                        option("Kasempa"),
                                        option("Katete"),
                                        option("Kawambwa"),
                                        option("Kazungula"),
                                        option("Kitwe"),
                                        option("Lavushimanda"),
                                        option("Limulunga"),
                                        option("Livingstone"),
                                        option("Luampa"),
                                        option("Luangwa "),
                                        option("Luano"),
                                        option("Luanshya"),
                                        option("Lufwanyama"),
                                        option("Lukulu"),
                                        option("Lundazi"),
                                        option("Lunga"),
                                        option("Lunte"),
                                        option("Lusaka "),
                                        option("Luwingu"),
                                        option("Mafinga"),
                                        option("Mambwe"),
                                        option("Mansa"),
                                        option("Manyinga"),
                                        option("Masaiti"),
                                        option("Mazabuka"),
                                        option("Mbala"),
                                        option("Milenge"),
                                        option("Milengi"),
                                        option("Mitete"),
                                        option("Mkushi"),
                                        option("Mongu"),
                                        option("Monze"),
                                        option("Mpika"),
                                        option("Mpongwe"),
                                        option("Mporokoso"),
                                        option("Mpulungu"),
                                        option("Mufulira"),
                                        option("Mufumbwe"),
                                        option("Mulobezi"),
                                        option("Mumbwa"),
                                        option("Mungwi"),
                                        option("Mushindano"),
                                        option("Mwandi"),
                                        option("Mwansabombwe"),
                                        option("Mwense"),
                                        option("Mwinilunga"),
                                        option("Nakonde"),
                                        option("Nalolo"),
                                        option("Namwala"),
                                        option("Nchelenge"),
                                        option("Ndola"),
                                        option("Ngabwe"),
                                        option("Nkeyema"),
                                        option("Nsama"),
                                        option("Nyimba"),
                                        option("Pemba"),
                                        option("Petauke"),
                                        option("Rufunsa "),
                                        option("Samfya"),
                                        option("Senanga"),
                                        option("Senga"),
                                        option("Serenje"),
                                        option("Sesheke"),
                                        option("Shang'ombo"),
                                        option("Shibuyunji "),
                                        option("Shiwang'andu"),
                                        option("Siavonga"),
                                        option("Sikongo"),
                                        option("Sinazongwe"),
                                        option("Sinda"),
                                        option("Sioma"),
                                        option("Solwezi"),
                                        option("Vubwi"),
                                        option("Zambezi"),
                                        option("Zimba")
                                );
                    }
                });

    }

    /**
     * Gives authResultForm an Upgrade fail button, marked as a next button, that is active only
     * while the response's ENROLLMENT UPGRADE_ELIGIBLE value is set. Under the condition below, it
     * also puts an UPGRADE_ELIGIBLE flag ahead of the first step's on-enter actions.
     */
    private void alterSignUpFlowForUpgrade() {
        FormBuilder authResult = findForm("authResultForm");

        authResult.failButtons(button("Upgrade")
                .activeIf(responseAddDataBinding("ENROLLMENT.additionalData.UPGRADE_ELIGIBLE"))
                .next(true)
        );

        if (responseAddDataBinding("ENROLLMENT.additionalData.UPGRADE_ELIGIBLE") != null && (Objects.equals(responseAddDataBinding("ENROLLMENT.additionalData.UPGRADE_ELIGIBLE").toString(), "true") ||
                Objects.equals(responseAddDataBinding("ENROLLMENT.additionalData.UPGRADE_ELIGIBLE"), true))) {
            // Step 0 is the basic information form, the first step added in the constructor.
            List<Step> steps = result.getSteps().get(0).getOnEnterSteps();
            // Step 0 may have no on-enter list yet, so one is created and attached before the
            // insert below.
            if (steps == null) {
                steps = new ArrayList<>();
                result.getSteps().get(0)
                        .setOnEnterSteps(steps);
            }
            // Index 0 places the flag ahead of every on-enter action already in that list.
            steps.add(0, setViewModelProperties(requestAddDataBinding("ENROLLMENT.additionalData.UPGRADE_ELIGIBLE", true)).create());
        }
    }

    /**
     * Adds the terms checkbox before the signature field and makes the first step set the contact
     * country to ZMB before its other on-enter actions.
     */
    private void alterSignatureForm() {
        // The checkbox is a BOOLEAN field bound to termsAndConditionsChecked. Its only validation
        // rejects an empty value, using the acceptance error text.
        findForm("signatureForm")
                .fieldsBefore("signature",
                        field("I " + requestAddDataBinding("USER.firstName") + " " + requestAddDataBinding("USER.lastName") +
                                " I stated above have been notified that the General Terms & Conditions applicable to this account " +
                                "and other Zanaco Accounts are available on the Zanaco website for my reference." +
                                " By signing below, I confirm my acceptance of the Terms & Conditions " +
                                "as will be applicable to my Account from time to time")
                                .type("BOOLEAN")
                                .binding(requestAddDataBinding("termsAndConditionsChecked"))
                                .validations(
                                        isNotEmpty()
                                                .errorText("You must accept the terms and conditions"))
                );

        // Same step 0 lookup as in alterSignUpFlowForUpgrade: the basic information form's
        // on-enter list.
        List<Step> steps = result.getSteps().get(0).getOnEnterSteps();
        // A missing list is created and attached to step 0 so that the insert below has a list to
        // go into.
        if(steps == null) {
            steps = new ArrayList<>();
            result.getSteps().get(0).setOnEnterSteps(steps);
        }
        // Inserted at index 0 so that ZMB is set ahead of any action already in the list.
        steps.add(0, setViewModelProperties(requestAddDataBinding("USER.contactDetail.country", "ZMB")).create());
    }

    /**
     * Starts from the parent's prefill step and adapts it to this flow's formats. The parent's
     * mobile number and national ID bindings are overwritten with values that pass the validations
     * set above, and middle name and TPIN samples are appended. The constructor attaches the
     * result to the basic information form with simulateOnly().
     */
    @Override
    protected StepBuilder prefillSignUp() {
        StepBuilder prefillSignUp = super.prefillSignUp();
        // Edits go through the binding objects and the list returned by getBindings, and the same
        // builder is returned at the end.
        List<Binding> bindings = prefillSignUp.getResult().getViewModelPropertySetter().getBindings();
        for(Binding b: bindings) {
            // A binding without a path is skipped so that the equals calls below never run on
            // null.
            if(b.getPath() == null) continue;
            // 260971234567 is 260 + 97 + 1234567, which fits the mobile pattern set in
            // alterBasicInfoForm.
            if(b.getPath().equals("request.additionalData.USER.contactDetail.mobileNumber")) b.setValue("260971234567");
            // 123456/00/1 fits the NRC pattern of six digits, two digits and one digit separated
            // by slashes.
            if(b.getPath().equals("request.additionalData.USER.nationalId")) b.setValue("123456/00/1");
        }
        // Norman passes the Middle Name rule of no digits and no spaces. The TPIN sample goes to
        // USER.additionalData.tpin in the request.
        bindings.addAll(Arrays.asList(
                requestAddDataBinding("USER.middleName", "Norman").create(),
                requestAddDataBinding("USER.additionalData.tpin", "123456").create()
        ));
        return prefillSignUp;
    }

}
