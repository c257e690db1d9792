package com.drabevo.vsuite.android.core.viewmodel.flow;

import android.net.Uri;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;

import com.drabevo.vsuite.android.core.CoreApplication;

import com.drabevo.vsuite.android.core.api.ApiException;
import com.drabevo.vsuite.android.core.api.BackEndApi;
import com.drabevo.vsuite.android.core.api.dto.ResponseCode;
import com.drabevo.vsuite.android.core.model.dao.DaoImpl;
import com.drabevo.vsuite.android.core.model.dao.DocumentDao;
import com.drabevo.vsuite.android.core.model.entity.ApplicationMenu;
import com.drabevo.vsuite.android.core.model.entity.CustomerRecord;
import com.drabevo.vsuite.android.core.model.entity.Document;
import com.drabevo.vsuite.android.core.util.DateUtil;
import com.drabevo.vsuite.android.core.util.IocUtil;
import com.drabevo.vsuite.android.core.util.JsonUtil;
import com.drabevo.vsuite.android.core.util.Util;
import com.drabevo.vsuite.flow.enums.StepTypes;
import com.drabevo.vsuite.flow.model.flow.Binding;
import com.drabevo.vsuite.flow.model.flow.DocumentPropertySetter;
import com.drabevo.vsuite.flow.model.flow.Field;
import com.drabevo.vsuite.flow.model.flow.Flow;
import com.drabevo.vsuite.flow.model.flow.Form;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.model.flow.Receipt;
import com.drabevo.vsuite.flow.model.flow.SendRequest;
import com.drabevo.vsuite.flow.model.flow.Step;
import com.drabevo.vsuite.flow.model.menu.MenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import bsh.EvalError;
import bsh.Interpreter;

/**
 * Runs a flow. Its values live in one model that bindings address by path: request, response,
 * externalResults, documents, customerRecord, and whatever else a flow sets (paymentInstrument).
 * The steps still to come form a list; a send's success or fail steps, and a button's steps, are
 * put into it as they are reached. Property setters run here; the activity handles the rest.
 */
public class FlowViewModel extends ViewModel {

    public static final String REQUEST = "request";
    public static final String RESPONSE = "response";
    public static final String EXTERNAL_RESULTS = "externalResults";
    public static final String DOCUMENTS = "documents";
    public static final String CUSTOMER_RECORD = "customerRecord";

    public boolean includeCapturePin;

    private final LinkedHashMap<String, Object> model = new LinkedHashMap<>();
    private Flow flow;
    private List<Step> steps = new ArrayList<>();
    private int index = -1;
    private final Deque<Position> history = new ArrayDeque<>();
    private Runnable onStepChangedHandler;
    private Runnable onEndFlowHandler;
    private final DocumentDao documentDao = IocUtil.inject(DocumentDao.class);
    private DocumentPropertySetter documentProperties;
    private final Set<String> autoCaptured = new HashSet<>();
    private final long started = System.currentTimeMillis();

    /** A form that was shown, with the steps as they were then, to go back to. */
    private static class Position {
        final int index;
        final List<Step> steps;

        Position(int index, List<Step> steps) {
            this.index = index;
            this.steps = new ArrayList<>(steps);
        }
    }

    public void setFlow(Flow flow) {
        this.flow = flow;
        steps = new ArrayList<>(flow.getSteps());
        model.put(REQUEST, new LinkedHashMap<>());
        model.put(RESPONSE, new LinkedHashMap<>());
        model.put(EXTERNAL_RESULTS, new LinkedHashMap<>());
        model.put(DOCUMENTS, new LinkedHashMap<>());
        List<CustomerRecord> records = new DaoImpl<>(CustomerRecord.class, false).getAll();
        if (!records.isEmpty()) {
            model.put(CUSTOMER_RECORD, com.drabevo.vsuite.flow.util.Util.getJacksonObjectMapper().convertValue(records.get(0), LinkedHashMap.class));
        }
    }

    public Flow getFlow() {
        return flow;
    }

    public LinkedHashMap getRequest() {
        return (LinkedHashMap) model.get(REQUEST);
    }

    public LinkedHashMap getExternalResults() {
        return (LinkedHashMap) model.get(EXTERNAL_RESULTS);
    }

    public void setOnStepChangedHandler(Runnable onStepChangedHandler) {
        this.onStepChangedHandler = onStepChangedHandler;
    }

    public void setOnEndFlowHandler(Runnable onEndFlowHandler) {
        this.onEndFlowHandler = onEndFlowHandler;
    }

    public Step getCurrentStep() {
        return index >= 0 && index < steps.size() ? steps.get(index) : null;
    }

    public void startFlow() {
        if (index < 0) {
            goToNextStep();
        }
    }

    /**
     * Leaves the current step (a capture's results go into the request first) and enters the next
     * one that runs: its enter steps run, setters run here, and any other step becomes current.
     */
    public void goToNextStep() {
        Step current = getCurrentStep();
        if (current != null && current.is(StepTypes.CAPTURE_EXTERNAL)) {
            set(current.getCaptureExternal().getBindings());
        }
        if (current != null && current.is(StepTypes.FORM)) {
            history.push(new Position(index, steps));
        }
        while (++index < steps.size()) {
            Step step = steps.get(index);
            if (!runs(step)) {
                continue;
            }
            runAll(step.getOnEnterSteps());
            if (!runInline(step)) {
                onStepChanged();
                return;
            }
        }
        if (onEndFlowHandler != null) {
            onEndFlowHandler.run();
        }
    }

    /**
     * Back to the form shown before, passing over steps that are skipped on return and running
     * the return steps of each step passed. False when there is none, or this form leaves the
     * flow on back, as a result form does.
     */
    public boolean goToPreviousStep() {
        Step current = getCurrentStep();
        if (history.isEmpty() || (current != null && current.is(StepTypes.FORM)
                && (current.getForm().isExitOnBackPressed() || "RESULT".equals(current.getForm().getType())))) {
            return false;
        }
        Position position = history.pop();
        for (int i = Math.min(index, steps.size()) - 1; i >= position.index; i--) {
            if (runs(steps.get(i))) {
                runAll(steps.get(i).getOnReturnSteps());
            }
        }
        steps = new ArrayList<>(position.steps);
        index = position.index;
        onStepChanged();
        return true;
    }

    private boolean runs(Step step) {
        return step.isActive() && (!step.isSimulateOnly() || Util.simulate());
    }

    private void runAll(List<Step> inline) {
        for (Step step : inline) {
            if (runs(step)) {
                runAll(step.getOnEnterSteps());
                runInline(step);
            }
        }
    }

    /**
     * Runs a step that needs no screen; false for the others.
     */
    private boolean runInline(Step step) {
        if (step.is(StepTypes.VIEWMODEL_PROPERTY_SETTER)) {
            set(step.getViewModelPropertySetter().getBindings());
            return true;
        }
        if (step.is(StepTypes.DOCUMENT_PROPERTY_SETTER)) {
            documentProperties = step.getDocumentPropertySetter();
            for (Object id : ((Map<?, ?>) model.get(DOCUMENTS)).values()) {
                Document document = documentDao.get(String.valueOf(id));
                if (document != null) {
                    stampAndSave(document);
                }
            }
            return true;
        }
        if (step.is(StepTypes.DOWNLOAD_RECEIPT)) {
            downloadReceipt(step.getReceipt());
            return true;
        }
        return false;
    }

    private void onStepChanged() {
        if (onStepChangedHandler != null) {
            onStepChangedHandler.run();
        }
    }

    /**
     * A form button's steps run next, then the same form shows again.
     */
    public void runButtonSteps(List<Step> buttonSteps) {
        List<Step> inserted = new ArrayList<>(buttonSteps);
        inserted.add(getCurrentStep());
        steps.addAll(index + 1, inserted);
        goToNextStep();
        history.pop();
    }

    // Documents

    /**
     * Keeps a captured file as a document waiting for upload, in the slot its field binds
     * (documents.name), with the owner the flow has set.
     */
    public void addDocument(String path, File file, Field field) {
        Document document = new Document();
        document.setId(Uri.fromFile(file).toString());
        document.setDisplayName(field.getPrompt());
        document.setType(field.getDocumentType());
        document.setStatus(DocumentDao.PENDING_UPLOAD);
        document.setCreated(DateUtil.now());
        stampAndSave(document);
        set(path, document.getId());
    }

    private void stampAndSave(Document document) {
        if (documentProperties != null) {
            if (documentProperties.getOwnerId() != null) {
                document.setOwnerId(stringOrNull(get(documentProperties.getOwnerId().getPath())));
            }
            if (documentProperties.getOwnerName() != null) {
                document.setOwnerName(stringOrNull(get(documentProperties.getOwnerName().getPath())));
            }
            if (documentProperties.getStatus() != null) {
                document.setStatus(documentProperties.getStatus());
            }
        }
        documentDao.save(document);
    }

    private static String stringOrNull(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The file name for a capture at a path: its own to this run of the flow, so an earlier
     * run's files wait for their upload untouched.
     */
    public String captureFileName(String path) {
        return path + "-" + started;
    }

    /**
     * True the first time it is asked for a path, so a capture starts by itself only once.
     */
    public boolean firstCapture(String path) {
        return autoCaptured.add(path);
    }

    // Receipts

    /**
     * The receipt's template (its own text, else the main menu's template of its name, else the
     * text a receipt of that name and copy carries in a menu flow) with each ${path} replaced by
     * the flow's value at that path.
     */
    public String receiptText(Receipt receipt) {
        String template = receipt.getTemplate();
        if (template == null) {
            List<ApplicationMenu> menus = new DaoImpl<>(ApplicationMenu.class, false).getAll();
            if (!menus.isEmpty()) {
                MenuItem menu = JsonUtil.fromJson(menus.get(0).getData(), MenuItem.class);
                template = menu.getReceiptTemplates() != null ? menu.getReceiptTemplates().get(receipt.getTemplateName()) : null;
                template = template != null ? template : menuTemplate(menu, receipt);
            }
        }
        if (template == null) {
            throw new IllegalStateException("No receipt template " + receipt.getTemplateName());
        }
        return fill(template);
    }

    /**
     * The text with each ${path} replaced by the flow's value at that path.
     */
    public String fill(String template) {
        Matcher placeholder = Pattern.compile("\\$\\{([^}]+)\\}").matcher(template);
        StringBuffer text = new StringBuffer();
        while (placeholder.find()) {
            Object value = get(placeholder.group(1));
            placeholder.appendReplacement(text, Matcher.quoteReplacement(value == null ? "" : String.valueOf(value)));
        }
        placeholder.appendTail(text);
        return text.toString();
    }

    private static String menuTemplate(MenuItem item, Receipt wanted) {
        if (item.getFlow() != null) {
            for (Step step : FlowBuilder.stepsWithin(item.getFlow().getSteps())) {
                if (step.is(StepTypes.PRINT_RECEIPT) || step.is(StepTypes.DOWNLOAD_RECEIPT)) {
                    Receipt receipt = step.getReceipt();
                    if (receipt.getTemplate() != null && Objects.equals(receipt.getTemplateName(), wanted.getTemplateName())
                            && Objects.equals(receipt.getCopy(), wanted.getCopy())) {
                        return receipt.getTemplate();
                    }
                }
            }
        }
        for (MenuItem child : item.getItems()) {
            String template = menuTemplate(child, wanted);
            if (template != null) {
                return template;
            }
        }
        return null;
    }

    /**
     * Saves the filled receipt as a file of the app and says where, or why it could not (a
     * template the menu lacks).
     */
    private void downloadReceipt(Receipt receipt) {
        File folder = new File(CoreApplication.context().getFilesDir(), "receipts");
        Object reference = get("response.reference");
        File file = new File(folder, receipt.getTemplateName() + "-" + (reference != null ? reference : System.currentTimeMillis()) + ".txt");
        try {
            folder.mkdirs();
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                writer.write(receiptText(receipt));
            }
            Toast.makeText(CoreApplication.context(), "Receipt saved to " + file.getPath(), Toast.LENGTH_LONG).show();
        } catch (IOException | IllegalStateException e) {
            Toast.makeText(CoreApplication.context(), "Receipt not saved: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // Sending

    /**
     * Sends the request to the step's resource ("transaction" by default), or in simulation
     * answers it as approved ("000") unless the step's simulated response sets otherwise. The
     * response is kept and returned.
     */
    public Object sendRequest() {
        SendRequest sendRequest = getCurrentStep().getSendRequest();
        LinkedHashMap<String, Object> response;
        if (Util.simulate()) {
            response = new LinkedHashMap<>();
            response.put("responseCode", ResponseCode.APPROVED);
            model.put(RESPONSE, response);
            set(sendRequest.getSimulateResponseBindings());
        } else {
            String resource = sendRequest.getResource() != null ? sendRequest.getResource() : "transaction";
            response = IocUtil.inject(BackEndApi.class).send(resource, getRequest());
            model.put(RESPONSE, response);
        }
        return response;
    }

    /**
     * A send that failed is answered as a declined response carrying the failure's message.
     */
    public void handleRequestException(Exception e) {
        LinkedHashMap<String, Object> response = new LinkedHashMap<>();
        response.put("responseCode", e instanceof ApiException && ((ApiException) e).getStatus() == 0 ? "091" : ResponseCode.SYSTEM_ERROR);
        response.put("responseDescription", e.getMessage());
        model.put(RESPONSE, response);
    }

    /**
     * After a send: on success its success steps come next; on failure its fail steps replace the
     * rest of the flow, or without any the flow goes on to its next result form.
     */
    public void onSendRequestComplete() {
        SendRequest sendRequest = getCurrentStep().getSendRequest();
        if (isSuccess(sendRequest)) {
            steps.addAll(index + 1, sendRequest.getSuccessSteps());
        } else if (!sendRequest.getFailSteps().isEmpty()) {
            steps = new ArrayList<>(steps.subList(0, index + 1));
            steps.addAll(sendRequest.getFailSteps());
        } else {
            int result = index + 1;
            while (result < steps.size() && !(steps.get(result).is(StepTypes.FORM)
                    && "RESULT".equals(steps.get(result).getForm().getType()))) {
                result++;
            }
            if (result < steps.size()) {
                List<Step> rest = new ArrayList<>(steps.subList(result, steps.size()));
                steps = new ArrayList<>(steps.subList(0, index + 1));
                steps.addAll(rest);
            }
        }
        goToNextStep();
    }

    /**
     * The send's success binding holds (its value equals the one at its path), or without one
     * the response code is "000".
     */
    public boolean isSuccess(SendRequest sendRequest) {
        Binding success = sendRequest != null ? sendRequest.getSuccessBinding() : null;
        if (success == null) {
            return ResponseCode.APPROVED.equals(String.valueOf(get("response.responseCode")));
        }
        return Objects.equals(String.valueOf(success.getValue()), String.valueOf(get(success.getPath())));
    }

    /**
     * The last response counts as a success by the last send's rule.
     */
    public boolean isLastResponseSuccess() {
        for (int i = Math.min(index, steps.size() - 1); i >= 0; i--) {
            if (steps.get(i).is(StepTypes.SEND_REQUEST)) {
                return isSuccess(steps.get(i).getSendRequest());
            }
        }
        return ResponseCode.APPROVED.equals(String.valueOf(get("response.responseCode")));
    }

    /**
     * Simulates an external capture: each result the capture reads gets a made-up value, and the
     * capture's bindings copy them into the request when the flow moves on.
     */
    public void captureExternal() {
        for (Binding binding : getCurrentStep().getCaptureExternal().getBindings()) {
            Binding source = binding.getValueBinding();
            if (source != null && source.getPath().startsWith(EXTERNAL_RESULTS + ".")) {
                set(source.getPath(), "SIM-" + source.getPath().substring(EXTERNAL_RESULTS.length() + 1).toUpperCase());
            }
        }
    }

    // Model paths

    /**
     * The value at a dotted path from the model's root, or null.
     */
    public Object get(String path) {
        return get(model, path);
    }

    public static Object get(Object root, String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map) value).get(key);
        }
        return value;
    }

    /**
     * Sets the value at a dotted path, making the maps on the way; the request's amount is kept
     * as a BigDecimal.
     */
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> map = model;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = map.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                map.put(keys[i], next);
            }
            map = (Map<String, Object>) next;
        }
        if ("request.amount".equals(path) && value != null && !(value instanceof BigDecimal)) {
            String amount = String.valueOf(value).trim();
            value = amount.isEmpty() ? null : new BigDecimal(amount);
        }
        map.put(keys[keys.length - 1], value);
    }

    /**
     * Applies bindings in order: each path gets its value binding's value (through that binding's
     * display template, if it has one), else its value.
     */
    public void set(List<Binding> bindings) {
        for (Binding binding : bindings) {
            Binding source = binding.getValueBinding();
            Object value = source == null ? binding.getValue() : get(source.getPath());
            set(binding.getPath(), source != null && source.getDisplayTemplate() != null ? template(source.getDisplayTemplate(), value) : value);
        }
    }

    /**
     * An item's label or a bound value: the BeanShell template over the item's properties (or
     * over value for a plain item), else the item itself.
     */
    public static String template(String template, Object item) {
        if (template == null) {
            return String.valueOf(item);
        }
        try {
            Interpreter interpreter = new Interpreter();
            if (item instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) item).entrySet()) {
                    interpreter.set(String.valueOf(entry.getKey()), entry.getValue());
                }
            } else {
                interpreter.set("value", item);
            }
            return String.valueOf(interpreter.eval(template));
        } catch (EvalError e) {
            return String.valueOf(item);
        }
    }

    /**
     * The form of the current step.
     */
    public Form getCurrentForm() {
        Step step = getCurrentStep();
        return step != null && step.is(StepTypes.FORM) ? step.getForm() : null;
    }

    /**
     * The forms shown so far, oldest first, for a confirm form to list what was entered.
     */
    public List<Form> getShownForms() {
        List<Form> forms = new ArrayList<>();
        for (Position position : history) {
            forms.add(0, position.steps.get(position.index).getForm());
        }
        return forms;
    }
}
