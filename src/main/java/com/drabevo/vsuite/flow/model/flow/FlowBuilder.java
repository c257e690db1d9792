/*
 * Assembles Flow objects through chained builders. A FlowBuilder holds one Flow, and its static
 * factories return nested builders for steps, forms, send requests, fields, bindings, validations,
 * options and buttons, each wrapping one model object in result. Methods that take builders call
 * create() on them in argument order and append the products to the parent's lists. Builders can
 * also wrap objects already placed in a flow, so findForm and findField let later code adjust a
 * finished flow. addPrintReceiptButtons expects at least one top-level step and a form named
 * RESULT, and changes both.
 */
package com.drabevo.vsuite.flow.model.flow;

import com.drabevo.vsuite.flow.enums.FieldTypes;
import com.drabevo.vsuite.flow.enums.StepTypes;
import com.drabevo.vsuite.flow.util.ObjectBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a Flow. Every builder works on its live model object, so steps(...) appends at once and
 * findForm(...) hands back a builder over a form already in the flow: edits apply in place.
 */
public class FlowBuilder extends ObjectBuilder<Flow> {

    /**
     * Used as both the type and the name of the form that resultForm() makes, which is how
     * findForm(RESULT) in addPrintReceiptButtons locates it.
     */
    public static final String RESULT = "RESULT";

    public FlowBuilder() {
        result = new Flow();
    }

    public FlowBuilder title(String title) {
        result.setTitle(title);
        return this;
    }

    public FlowBuilder icon(String icon) {
        result.setIcon(icon);
        return this;
    }

    public FlowBuilder iconUrl(String iconUrl) {
        result.setIconUrl(iconUrl);
        return this;
    }

    /**
     * Calling steps(...) again adds to the end rather than replacing the steps already there.
     */
    public FlowBuilder steps(StepBuilder... steps) {
        result.getSteps().addAll(created(steps));
        return this;
    }

    /**
     * The first form of that name in step order, searching the steps each step runs on enter, on
     * return, after a send and from a button; null when there is none.
     */
    public FormBuilder findForm(String name) {
        // The search is depth-first: a form inside top-level step 1's on-enter steps is found
        // before a form at top-level step 2, so with duplicate names the nested one wins.
        for (Step step : stepsWithin(result.getSteps())) {
            // The form's name is compared, not the step's name. A null name argument throws
            // NullPointerException, and forms whose own name is null never match.
            if (step.is(StepTypes.FORM) && name.equals(step.getForm().getName())) {
                // Wraps the step already in the flow, so every change through the returned builder
                // alters this flow directly.
                return new FormBuilder(step);
            }
        }
        return null;
    }

    /**
     * The steps, each followed by all the steps it holds: those it runs on enter and on return,
     * a form's button steps, a send's success and fail steps.
     */
    public static List<Step> stepsWithin(List<Step> steps) {
        // The result is in pre-order: for steps [A, B] where A has one on-enter step C, the list
        // is [A, C, B].
        List<Step> all = new ArrayList<>();
        for (Step step : steps) {
            all.add(step);
            // Copied into an ArrayList because the fixed-size list from Arrays.asList would throw
            // UnsupportedOperationException on the add calls below. Nested lists are visited in
            // this order: on enter, on return, then the button lists or the success and fail
            // lists.
            List<List<Step>> nested = new ArrayList<>(Arrays.asList(step.getOnEnterSteps(), step.getOnReturnSteps()));
            if (step.is(StepTypes.FORM)) {
                // Each button's steps are walked in button order; the form's failButtons are not
                // walked.
                for (FormButton button : step.getForm().getButtons()) {
                    nested.add(button.getSteps());
                }
            } else if (step.is(StepTypes.SEND_REQUEST)) {
                nested.add(step.getSendRequest().getSuccessSteps());
                nested.add(step.getSendRequest().getFailSteps());
            }
            for (List<Step> list : nested) {
                // A null nested list is skipped rather than causing a failure.
                if (list != null) {
                    // The recursion reaches steps at any depth, such as a form inside a send's
                    // success steps inside a button.
                    all.addAll(stepsWithin(list));
                }
            }
        }
        return all;
    }

    /**
     * Puts the template name into the request on entering the first step, and the customer print,
     * customer download and agent print buttons for that template on the RESULT form.
     */
    public void addPrintReceiptButtons(String receiptTemplateName) {
        // This runs before the lookup, so the first step gets its extra on-enter step even if the
        // lookup finds no RESULT form. Without a form named RESULT, findForm returns null and the
        // chained buttons call throws NullPointerException.
        setReceiptTemplateName(receiptTemplateName);
        findForm(RESULT).buttons(
                FormBuilder.printReceiptForCustomerButton(receiptTemplateName),
                FormBuilder.downloadReceiptForCustomerButton(receiptTemplateName),
                FormBuilder.printReceiptForAgentButton(receiptTemplateName));
    }

    /**
     * As above, with customer and agent print buttons carrying the template text itself.
     */
    public void addPrintReceiptButtons(String receiptTemplateName, String receiptTemplate) {
        // Unlike the one-argument version, no download button is added here.
        setReceiptTemplateName(receiptTemplateName);
        findForm(RESULT).buttons(
                FormBuilder.printReceiptForCustomerButton(receiptTemplateName, receiptTemplate),
                FormBuilder.printReceiptForAgentButton(receiptTemplateName, receiptTemplate));
    }

    private void setReceiptTemplateName(String receiptTemplateName) {
        // Needs at least one top-level step; an empty flow throws IndexOutOfBoundsException. The
        // new step goes after any on-enter steps already present, so each call adds one more. With
        // the name X, the binding path is request.additionalData.RECEIPT_TEMPLATE_NAME and its
        // value is X.
        result.getSteps().get(0).getOnEnterSteps().add(
                setViewModelProperties(requestAddDataBinding("RECEIPT_TEMPLATE_NAME", receiptTemplateName)).create());
    }

    /**
     * Calls create() on every builder in array order; an empty array gives an empty list. All the
     * nested builders use it for their append methods.
     */
    private static <T> List<T> created(ObjectBuilder<T>[] builders) {
        List<T> list = new ArrayList<>();
        for (ObjectBuilder<T> builder : builders) {
            list.add(builder.create());
        }
        return list;
    }

    // Steps

    public static FormBuilder form(String title) {
        // The same as form() with a title; the form type is ENTRY.
        return form().title(title);
    }

    public static FormBuilder form() {
        return new FormBuilder("ENTRY");
    }

    /**
     * Lists the values entered so far (fields with requiresConfirm) before going on.
     */
    public static FormBuilder confirmForm() {
        // Sets type CONFIRM and a fixed title but no name, so findForm cannot find it until
        // name(...) is called.
        return new FormBuilder("CONFIRM").title("Confirm");
    }

    public static FormBuilder resultForm() {
        // The form type and the form name are both RESULT, and addPrintReceiptButtons relies on
        // the name.
        return new FormBuilder(RESULT).name(RESULT);
    }

    public static FormBuilder signatureForm() {
        return signatureForm("CUSTOMER_SIGNATURE");
    }

    public static FormBuilder updateSignatureForm() {
        return signatureForm("CUSTOMER_SIGNATURE_UPGRADE");
    }

    /**
     * Both signature forms share this layout: a form named signatureForm with one SIGNATURE field
     * named signature, bound to documents.signature, and a single Next button. Only the field's
     * document type differs.
     */
    private static FormBuilder signatureForm(String documentType) {
        return form("Customer Signature").name("signatureForm").fields(
                field("Signature").name("signature").type(FieldTypes.SIGNATURE)
                        .binding(documentBinding("signature")).documentType(documentType)
        ).buttons(nextButton());
    }

    public static SendRequestBuilder sendRequest() {
        return new SendRequestBuilder();
    }

    public static StepBuilder setViewModelProperties(BindingBuilder... bindings) {
        // The bindings are placed in the setter before the setter is attached to a new step that
        // carries nothing else.
        ViewModelPropertySetter setter = new ViewModelPropertySetter();
        setter.getBindings().addAll(created(bindings));
        StepBuilder builder = new StepBuilder();
        builder.getResult().setViewModelPropertySetter(setter);
        return builder;
    }

    public static DocumentPropertiesBuilder setDocumentProperties() {
        return new DocumentPropertiesBuilder();
    }

    public static CaptureExternalBuilder captureExternal(String name) {
        return new CaptureExternalBuilder(name);
    }

    public static StepBuilder externalTran(String tranName) {
        // Built the same way as setViewModelProperties: a plain StepBuilder whose step carries
        // only the transaction name.
        ExternalTran externalTran = new ExternalTran();
        externalTran.setTranName(tranName);
        StepBuilder builder = new StepBuilder();
        builder.getResult().setExternalTran(externalTran);
        return builder;
    }

    // Fields and options

    public static FieldBuilder field(String prompt) {
        return new FieldBuilder(prompt);
    }

    public static OptionBuilder option(String label) {
        // The label is also the stored value, so option("Cash") stores "Cash".
        return option(label, label);
    }

    public static OptionBuilder option(String label, Object value) {
        return new OptionBuilder(label, value);
    }

    // Bindings

    public static BindingBuilder binding(String path) {
        return new BindingBuilder(path);
    }

    /**
     * A builder as the value becomes a nested binding, resolved when the step runs.
     */
    public static BindingBuilder binding(String path, Object value) {
        BindingBuilder binding = binding(path);
        // Any other value, including null, is stored as a literal. Example: binding("fee",
        // responseBinding("fee")) gives a binding at path fee whose valueBinding points at
        // response.fee.
        return value instanceof BindingBuilder ? binding.valueBinding((BindingBuilder) value) : binding.value(value);
    }

    public static BindingBuilder requestBinding(String path) {
        return binding("request." + path);
    }

    public static BindingBuilder requestBinding(String path, Object value) {
        return binding("request." + path, value);
    }

    public static BindingBuilder requestAddDataBinding(String path) {
        // The prefixes stack: requestAddDataBinding("ref") gives the path
        // request.additionalData.ref, and the response helpers below build
        // response.additionalData.ref the same way.
        return requestBinding("additionalData." + path);
    }

    public static BindingBuilder requestAddDataBinding(String path, Object value) {
        return requestBinding("additionalData." + path, value);
    }

    public static BindingBuilder responseBinding(String path) {
        return binding("response." + path);
    }

    public static BindingBuilder responseBinding(String path, Object value) {
        return binding("response." + path, value);
    }

    public static BindingBuilder responseAddDataBinding(String path) {
        return responseBinding("additionalData." + path);
    }

    public static BindingBuilder responseAddDataBinding(String path, Object value) {
        return responseBinding("additionalData." + path, value);
    }

    public static BindingBuilder documentBinding(String name) {
        return binding("documents." + name);
    }

    public static BindingBuilder externalResultsBinding(String path) {
        return binding("externalResults." + path);
    }

    // Validations

    public static ValidationBuilder matchesRegex(String regex) {
        return new ValidationBuilder(Validation.REGEX, regex);
    }

    public static ValidationBuilder beanShellEval(String expression) {
        return new ValidationBuilder(Validation.BEANSHELL, expression);
    }

    public static ValidationBuilder isNotEmpty() {
        // NOT_EMPTY takes no argument, so arg stays null.
        return new ValidationBuilder(Validation.NOT_EMPTY, null);
    }

    public static ValidationBuilder isAtLeast(BigDecimal minimum) {
        // toPlainString keeps the argument free of exponent notation: a minimum of 1E+3 is stored
        // as "1000", not "1E+3". A null minimum throws NullPointerException.
        return new ValidationBuilder(Validation.AT_LEAST, minimum.toPlainString());
    }

    // Buttons

    public static ButtonBuilder button(String title) {
        return new ButtonBuilder(title);
    }

    public static ButtonBuilder nextButton() {
        return nextButton("Next");
    }

    public static ButtonBuilder nextButton(String title) {
        // Only the next flag is set; exit and androidBack keep their defaults.
        return button(title).next(true);
    }

    public static ButtonBuilder exitButton() {
        return exitButton("Exit");
    }

    public static ButtonBuilder exitButton(String title) {
        ButtonBuilder button = button(title);
        // ButtonBuilder has no exit setter, so the flag is set on the model directly.
        button.getResult().setExit(true);
        return button;
    }

    public static class StepBuilder extends ObjectBuilder<Step> {

        public StepBuilder() {
            result = new Step();
        }

        /**
         * Wraps an existing step instead of creating a new one; FormBuilder(Step) relies on this
         * so that findForm edits the flow's own step.
         */
        StepBuilder(Step step) {
            result = step;
        }

        /**
         * FormBuilder overrides this to set the form's name instead; the other subclasses set the
         * step's name.
         */
        public StepBuilder name(String name) {
            result.setName(name);
            return this;
        }

        public StepBuilder simulateOnly() {
            result.setSimulateOnly(true);
            return this;
        }

        public StepBuilder onEnterSteps(StepBuilder... steps) {
            // Appends after any on-enter steps already present; stepsWithin visits these before
            // the step's other nested lists.
            result.getOnEnterSteps().addAll(created(steps));
            return this;
        }

        public StepBuilder onReturnSteps(StepBuilder... steps) {
            result.getOnReturnSteps().addAll(created(steps));
            return this;
        }
    }

    /**
     * Every form method reaches the form through form(), so the wrapped step must already carry a
     * form.
     */
    public static class FormBuilder extends StepBuilder {

        /**
         * The implicit super() call creates the new Step before the form is attached to it.
         */
        FormBuilder(String type) {
            Form form = new Form();
            form.setType(type);
            result.setForm(form);
        }

        FormBuilder(Step step) {
            super(step);
        }

        private Form form() {
            return result.getForm();
        }

        /**
         * Package-private; code outside this package sets a title through form(title).
         */
        FormBuilder title(String title) {
            form().setTitle(title);
            return this;
        }

        @Override
        public FormBuilder name(String name) {
            // Sets the form's name, which findForm matches, and leaves the step's own name
            // untouched.
            form().setName(name);
            return this;
        }

        @Override
        public FormBuilder onEnterSteps(StepBuilder... steps) {
            // Overridden only to return FormBuilder so chaining keeps the form methods;
            // onReturnSteps is not overridden and returns a plain StepBuilder.
            super.onEnterSteps(steps);
            return this;
        }

        public FormBuilder type(String type) {
            form().setType(type);
            return this;
        }

        public FormBuilder fields(FieldBuilder... fields) {
            form().getFields().addAll(created(fields));
            return this;
        }

        /**
         * Inserts before the named field, or at the end when the form has no such field.
         */
        public FormBuilder fieldsBefore(String name, FieldBuilder... fields) {
            // With fields [a, b, c], fieldsBefore("b", x) inserts at index 1 and gives [a, x, b,
            // c]; an unknown name uses the size, 3, and appends.
            int index = indexOf(name);
            form().getFields().addAll(index < 0 ? form().getFields().size() : index, created(fields));
            return this;
        }

        /**
         * Inserts directly after the named field, or at the end when the form has no such field.
         */
        public FormBuilder fieldsAfter(String name, FieldBuilder... fields) {
            int index = indexOf(name);
            // index + 1 places the new fields after the match: fieldsAfter("b", x) on [a, b, c]
            // gives [a, b, x, c].
            form().getFields().addAll(index < 0 ? form().getFields().size() : index + 1, created(fields));
            return this;
        }

        /**
         * Removing or modifying a field the form does not have changes nothing, so a variant can
         * adjust fields that only some base forms hold.
         */
        public FormBuilder removeField(String name) {
            int index = indexOf(name);
            if (index >= 0) {
                // When names repeat, only the first field with that name is removed.
                form().getFields().remove(index);
            }
            return this;
        }

        public FieldBuilder findField(String name) {
            int index = indexOf(name);
            // The builder wraps the form's own field object, so its setters change the form
            // directly.
            return index < 0 ? null : new FieldBuilder(form().getFields().get(index));
        }

        public FormBuilder modifyField(String name, FieldBuilder.FieldModifier modifier) {
            FieldBuilder field = findField(name);
            if (field != null) {
                // The modifier receives that live builder; with duplicate names only the first
                // field is modified.
                modifier.modify(field);
            }
            return this;
        }

        /**
         * Appends: each call adds its buttons after those already there.
         */
        public FormBuilder buttons(ButtonBuilder... buttons) {
            form().getButtons().addAll(created(buttons));
            return this;
        }

        /**
         * Appends like buttons(...), but into the separate failButtons list.
         */
        public FormBuilder failButtons(ButtonBuilder... buttons) {
            form().getFailButtons().addAll(created(buttons));
            return this;
        }

        public FormBuilder exitOnBackPressed() {
            form().setExitOnBackPressed(true);
            return this;
        }

        /**
         * A linear scan that returns the first exact, case-sensitive match or -1. A null name
         * throws NullPointerException, and fields with no name never match.
         */
        private int indexOf(String name) {
            List<Field> fields = form().getFields();
            for (int i = 0; i < fields.size(); i++) {
                if (name.equals(fields.get(i).getName())) {
                    return i;
                }
            }
            return -1;
        }

        public static ButtonBuilder printReceiptForCustomerButton(String name) {
            // A null template leaves only the template name set, so the receipt is identified by
            // its name.
            return printReceiptForCustomerButton(name, null);
        }

        public static ButtonBuilder printReceiptForCustomerButton(String name, String template) {
            return receiptButton("Print Customer Receipt", name, template, Receipt.CUSTOMER, false);
        }

        public static ButtonBuilder printReceiptForAgentButton(String name) {
            return printReceiptForAgentButton(name, null);
        }

        public static ButtonBuilder printReceiptForAgentButton(String name, String template) {
            return receiptButton("Print Agent Receipt", name, template, Receipt.AGENT, false);
        }

        public static ButtonBuilder downloadReceiptForCustomerButton(String name) {
            return receiptButton("Download Customer Receipt", name, null, Receipt.CUSTOMER, true);
        }

        /**
         * Builds one button carrying a single receipt step; download decides whether the receipt
         * goes into downloadReceipt or receipt. Example: printReceiptForAgentButton("r1") gives
         * the title Print Agent Receipt, templateName r1, template null and copy AGENT.
         */
        private static ButtonBuilder receiptButton(String title, String name, String template, String copy, boolean download) {
            Receipt receipt = new Receipt();
            receipt.setTemplateName(name);
            receipt.setTemplate(template);
            receipt.setCopy(copy);
            Step step = new Step();
            if (download) {
                step.setDownloadReceipt(receipt);
            } else {
                step.setReceipt(receipt);
            }
            ButtonBuilder button = button(title);
            button.getResult().getSteps().add(step);
            return button;
        }
    }

    public static class SendRequestBuilder extends StepBuilder {

        SendRequestBuilder() {
            // Each builder starts with its own SendRequest, whose empty lists are ready for the
            // append methods below.
            result.setSendRequest(new SendRequest());
        }

        private SendRequest sendRequest() {
            return result.getSendRequest();
        }

        @Override
        public SendRequestBuilder onEnterSteps(StepBuilder... steps) {
            super.onEnterSteps(steps);
            return this;
        }

        @Override
        public SendRequestBuilder onReturnSteps(StepBuilder... steps) {
            super.onReturnSteps(steps);
            return this;
        }

        public SendRequestBuilder progressMessage(String progressMessage) {
            sendRequest().setProgressMessage(progressMessage);
            return this;
        }

        public SendRequestBuilder resource(String resource) {
            sendRequest().setResource(resource);
            return this;
        }

        public SendRequestBuilder successBinding(BindingBuilder binding) {
            // Replaces any earlier success binding, whereas the list methods below append.
            sendRequest().setSuccessBinding(binding.create());
            return this;
        }

        public SendRequestBuilder simulateResponseBindings(BindingBuilder... bindings) {
            sendRequest().getSimulateResponseBindings().addAll(created(bindings));
            return this;
        }

        public SendRequestBuilder successSteps(StepBuilder... steps) {
            // stepsWithin and findForm search these nested lists, success before fail.
            sendRequest().getSuccessSteps().addAll(created(steps));
            return this;
        }

        public SendRequestBuilder failSteps(StepBuilder... steps) {
            sendRequest().getFailSteps().addAll(created(steps));
            return this;
        }
    }

    public static class DocumentPropertiesBuilder extends StepBuilder {

        DocumentPropertiesBuilder() {
            // Each setter below replaces its value on this single setter object.
            result.setDocumentPropertySetter(new DocumentPropertySetter());
        }

        public DocumentPropertiesBuilder ownerId(BindingBuilder binding) {
            result.getDocumentPropertySetter().setOwnerId(binding.create());
            return this;
        }

        public DocumentPropertiesBuilder ownerName(BindingBuilder binding) {
            result.getDocumentPropertySetter().setOwnerName(binding.create());
            return this;
        }

        public DocumentPropertiesBuilder status(String status) {
            result.getDocumentPropertySetter().setStatus(status);
            return this;
        }
    }

    public static class CaptureExternalBuilder extends StepBuilder {

        CaptureExternalBuilder(String name) {
            CaptureExternal captureExternal = new CaptureExternal();
            captureExternal.setName(name);
            result.setCaptureExternal(captureExternal);
        }

        public CaptureExternalBuilder bindings(BindingBuilder... bindings) {
            result.getCaptureExternal().getBindings().addAll(created(bindings));
            return this;
        }
    }

    public static class FieldBuilder extends ObjectBuilder<Field> {

        public interface FieldModifier {
            void modify(FieldBuilder field);
        }

        FieldBuilder(String prompt) {
            result = new Field();
            result.setPrompt(prompt);
            // The name is derived from the prompt; call name(...) afterwards to override it.
            result.setName(lowerCamelCase(prompt));
        }

        FieldBuilder(Field field) {
            result = field;
        }

        /**
         * "Recipient Mobile Number" gives "recipientMobileNumber".
         */
        private static String lowerCamelCase(String prompt) {
            StringBuilder name = new StringBuilder();
            // Splitting on runs of non-alphanumerics leaves an empty first token when the prompt
            // starts with one, which the check below skips. A prompt holding a binding placeholder
            // splits too: "Amount ${request.amount}" gives "amountRequestAmount".
            for (String word : prompt.split("[^A-Za-z0-9]+")) {
                if (word.isEmpty()) {
                    continue;
                }
                // The first word is fully lowercased, but later words only have their first
                // character uppercased: "PIN code" gives "pinCode", while "ID CARD" gives
                // "idCARD".
                name.append(name.length() == 0 ? word.toLowerCase() : Character.toUpperCase(word.charAt(0)) + word.substring(1));
            }
            // An empty prompt, or one made only of punctuation, yields an empty name.
            return name.toString();
        }

        public FieldBuilder name(String name) {
            result.setName(name);
            return this;
        }

        public FieldBuilder prompt(String prompt) {
            result.setPrompt(prompt);
            return this;
        }

        public FieldBuilder type(String type) {
            result.setType(type);
            return this;
        }

        public FieldBuilder binding(BindingBuilder binding) {
            result.setBinding(binding.create());
            return this;
        }

        public FieldBuilder binding(String path) {
            // Qualified as FlowBuilder.binding because an unqualified call would resolve to this
            // method itself and recurse.
            return binding(FlowBuilder.binding(path));
        }

        public FieldBuilder validations(ValidationBuilder... validations) {
            result.getValidations().addAll(created(validations));
            return this;
        }

        public FieldBuilder androidInputType(int androidInputType) {
            result.setAndroidInputType(androidInputType);
            return this;
        }

        public FieldBuilder active(boolean active) {
            result.setActive(active);
            return this;
        }

        public FieldBuilder required(boolean required) {
            result.setRequired(required);
            return this;
        }

        public FieldBuilder readOnly() {
            result.setReadOnly(true);
            return this;
        }

        /**
         * Replaces the choices the field had.
         */
        public FieldBuilder options(OptionBuilder... options) {
            // Clearing first means only the options from the last call remain.
            result.getOptions().clear();
            result.getOptions().addAll(created(options));
            return this;
        }

        public FieldBuilder options(BindingBuilder binding) {
            // Delegates to optionsBinding and leaves the fixed options list as it is, so a field
            // can hold both.
            return optionsBinding(binding);
        }

        public FieldBuilder optionsBinding(BindingBuilder binding) {
            result.setOptionsBinding(binding.create());
            return this;
        }

        public FieldBuilder dateFormat(String dateFormat) {
            result.setDateFormat(dateFormat);
            return this;
        }

        public FieldBuilder bindingDateFormat(String bindingDateFormat) {
            result.setBindingDateFormat(bindingDateFormat);
            return this;
        }

        public FieldBuilder documentType(String documentType) {
            result.setDocumentType(documentType);
            return this;
        }

        public FieldBuilder captureOnLoad(boolean captureOnLoad) {
            result.setCaptureOnLoad(captureOnLoad);
            return this;
        }

        public FieldBuilder hideIfEmpty() {
            result.setHideIfEmpty(true);
            return this;
        }

        public FieldBuilder lines(int lines) {
            result.setLines(lines);
            return this;
        }

        public FieldBuilder maxLines(int maxLines) {
            result.setMaxLines(maxLines);
            return this;
        }

        public FieldBuilder placeHolder(String placeHolder) {
            result.setPlaceHolder(placeHolder);
            return this;
        }

        public FieldBuilder requiresConfirm(boolean requiresConfirm) {
            result.setRequiresConfirm(requiresConfirm);
            return this;
        }
    }

    public static class BindingBuilder extends ObjectBuilder<Binding> {

        BindingBuilder(String path) {
            result = new Binding();
            result.setPath(path);
        }

        public BindingBuilder value(Object value) {
            // value and valueBinding are separate fields; FlowBuilder.binding(path, value) sets
            // exactly one of them.
            result.setValue(value);
            return this;
        }

        public BindingBuilder valueBinding(BindingBuilder binding) {
            result.setValueBinding(binding.create());
            return this;
        }

        public BindingBuilder displayTemplate(String displayTemplate) {
            result.setDisplayTemplate(displayTemplate);
            return this;
        }

        /**
         * The placeholder of the binding's path, ${path}, as a prompt that names it carries; the
         * form fills it from the flow's values.
         */
        @Override
        public String toString() {
            // Example: "Pay " + requestBinding("amount") gives "Pay ${request.amount}".
            return "${" + result.getPath() + "}";
        }
    }

    public static class OptionBuilder extends ObjectBuilder<Option> {

        OptionBuilder(String label, Object value) {
            result = new Option();
            result.setLabel(label);
            result.setValue(value);
        }
    }

    public static class ValidationBuilder extends ObjectBuilder<Validation> {

        /**
         * kind is one of the Validation constants, and arg is its parameter as text, null for
         * NOT_EMPTY.
         */
        ValidationBuilder(String kind, String arg) {
            result = new Validation();
            result.setKind(kind);
            result.setArg(arg);
        }

        public ValidationBuilder errorText(String errorText) {
            result.setErrorText(errorText);
            return this;
        }
    }

    public static class ButtonBuilder extends ObjectBuilder<FormButton> {

        ButtonBuilder(String title) {
            result = new FormButton();
            result.setTitle(title);
        }

        public ButtonBuilder activeIf(BindingBuilder binding) {
            // Replaces any earlier condition.
            result.setActiveIf(binding.create());
            return this;
        }

        public ButtonBuilder next(boolean next) {
            result.setNext(next);
            return this;
        }

        public ButtonBuilder androidBack(boolean androidBack) {
            result.setAndroidBack(androidBack);
            return this;
        }
    }
}
