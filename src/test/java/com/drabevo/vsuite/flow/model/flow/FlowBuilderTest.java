/*
 * Plain JVM tests of FlowBuilder and the flow and menu definitions built with it. They check that
 * a built flow and menu survive a JSON round trip through the project's Jackson mapper with steps,
 * fields and bindings intact, that findForm reaches forms nested inside send steps and returns
 * them for editing, and how field names and binding paths are derived. They also check that
 * buttons, fields and validations are appended while options are replaced.
 */
package com.drabevo.vsuite.flow.model.flow;

import static com.drabevo.vsuite.flow.model.flow.FlowBuilder.field;
import static com.drabevo.vsuite.flow.model.flow.FlowBuilder.form;
import static com.drabevo.vsuite.flow.model.flow.FlowBuilder.matchesRegex;
import static com.drabevo.vsuite.flow.model.flow.FlowBuilder.nextButton;
import static com.drabevo.vsuite.flow.model.flow.FlowBuilder.option;
import static com.drabevo.vsuite.flow.model.flow.FlowBuilder.requestAddDataBinding;
import static com.drabevo.vsuite.flow.model.flow.FlowBuilder.requestBinding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drabevo.vsuite.flow.enums.StepTypes;
import com.drabevo.vsuite.flow.model.menu.MenuItem;
import com.drabevo.vsuite.flow.repo.customer.nbs.NbsAgentMenu;
import com.drabevo.vsuite.flow.repo.customer.nbs.NbsUsdCashIn;
import com.drabevo.vsuite.flow.repo.flows.SignupFlow;
import com.drabevo.vsuite.flow.util.Util;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

import java.util.stream.Collectors;

public class FlowBuilderTest {

    /**
     * The project's own configured mapper, so the JSON matches what Util.getJacksonObjectMapper()
     * produces for the app.
     */
    private final ObjectMapper mapper = Util.getJacksonObjectMapper();

    @Test
    public void builtFlowSurvivesJsonWithItsStepsFieldsAndBindings() throws Exception {
        String json = mapper.writeValueAsString(new NbsUsdCashIn(false).create());
        Flow flow = mapper.readValue(json, Flow.class);

        assertEquals("Cash In", flow.getTitle());
        // A form step is named by its form type with ENTRY turned into FORM, and any other step by
        // its step type; the four names joined must give this order.
        assertEquals("FORM CONFIRM SEND_REQUEST RESULT", flow.getSteps().stream()
                .map(s -> s.is(StepTypes.FORM) ? s.getForm().getType().replace("ENTRY", "FORM") : s.getStepType())
                .collect(Collectors.joining(" ")));
        Field account = flow.getSteps().get(0).getForm().getFields().get(0);
        assertEquals("selectAccount", account.getName());
        // The account select binds request.debitAccount.token to the token of the chosen option,
        // and its options come from customerRecord.linkedAccounts.
        assertEquals("request.debitAccount.token", account.getBinding().getPath());
        assertEquals("token", account.getBinding().getValueBinding().getPath());
        assertEquals("customerRecord.linkedAccounts", account.getOptionsBinding().getPath());
        Step send = flow.getSteps().get(2);
        assertEquals("transaction", send.getSendRequest().getResource());
        assertEquals("000", send.getSendRequest().getSuccessBinding().getValue());
        // The send step's on-enter property setter sets request.extendedType to CASH_IN as its
        // binding at index 3.
        Binding extendedType = send.getOnEnterSteps().get(0).getViewModelPropertySetter().getBindings().get(3);
        assertEquals("request.extendedType", extendedType.getPath());
        assertEquals("CASH_IN", extendedType.getValue());
        // Writing the read-back flow out again must give the same string, so no property is lost
        // or reordered by the round trip.
        assertEquals(json, mapper.writeValueAsString(flow));
    }

    @Test
    public void builtMenuSurvivesJson() throws Exception {
        String json = mapper.writeValueAsString(new NbsAgentMenu().create());
        MenuItem menu = mapper.readValue(json, MenuItem.class);

        assertEquals("Cash In Cash Out Airtime Bill Payment Logout",
                menu.getItems().stream().map(MenuItem::getTitle).collect(Collectors.joining(" ")));
        // The fifth item, Logout, opens an activity by name instead of carrying a flow.
        assertEquals("LoginActivity", menu.getItems().get(4).getActivity());
        // A submenu item carries a complete flow, whose title survives the round trip.
        assertEquals("Telecel", menu.getItems().get(2).getItems().get(1).getFlow().getTitle());
        assertEquals(json, mapper.writeValueAsString(menu));
    }

    @Test
    public void findFormReachesFormsNestedInSendStepsAndEditsThemInPlace() {
        SignupFlow flow = new SignupFlow("Sign up", "SAVINGS", false);
        // findForm returns the form's live builder, so the button added here shows up in the flow
        // built afterwards.
        flow.findForm("authResultForm").buttons(nextButton());

        Step lookup = flow.getResult().getSteps().get(1);
        // The form reached through the lookup send step's fail steps is the one edited above,
        // which is why it now has exactly one button.
        Form failForm = lookup.getSendRequest().getFailSteps().get(0).getForm();
        assertEquals("RESULT", failForm.getType());
        assertEquals(1, failForm.getButtons().size());
        assertEquals("signature", flow.findForm("signatureForm").findField("signature").getResult().getName());
        // A form name that does not exist gives null rather than an error.
        assertNull(flow.findForm("noSuchForm"));
    }

    @Test
    public void fieldNamesDefaultToTheCamelCasedPrompt() {
        // The default name lowercases the first word and capitalises each later one; the
        // apostrophe splits "Customer's" so its s becomes a capital S.
        assertEquals("recipientMobileNumber", field("Recipient Mobile Number").getResult().getName());
        assertEquals("customerSMobileNumber", field("Customer's Mobile Number").getResult().getName());
        // An explicit name() replaces the name derived from the prompt, which would otherwise take
        // in the brackets and slashes.
        assertEquals("dateOfBirth", field("Date of Birth (dd/mm/yyyy)").name("dateOfBirth").getResult().getName());
    }

    @Test
    public void bindingPathsCarryTheirPrefixAndNestBuilders() {
        // requestBinding adds the request. prefix, and the second argument becomes the value
        // binding, so this binding copies from another path and holds no literal value.
        Binding copy = requestBinding("destinationMsisdn", requestBinding("creditAccount.id")).create();
        assertEquals("request.destinationMsisdn", copy.getPath());
        assertNull(copy.getValue());
        assertEquals("request.creditAccount.id", copy.getValueBinding().getPath());
        assertEquals("request.additionalData.USER.firstName", requestAddDataBinding("USER.firstName").create().getPath());
        assertEquals("response.additionalData.USER.id", FlowBuilder.responseAddDataBinding("USER.id").create().getPath());
        assertEquals("externalResults.rrn", FlowBuilder.externalResultsBinding("rrn").create().getPath());
    }

    @Test
    public void buttonsValidationsAndFieldsAppendWhileOptionsReplace() {
        // Each buttons() call appends, which gives Next followed by Exit.
        FlowBuilder.FormBuilder form = form("Details").fields(field("City"), field("Country").options(option("Zimbabwe", "ZWE")))
                .buttons(nextButton()).buttons(FlowBuilder.exitButton());
        // Fields are inserted by name around city, which gives the order street city town country.
        form.fieldsAfter("city", field("Town")).fieldsBefore("city", field("Street"));
        // options() replaces the earlier list, leaving only ZMB, while each validations() call
        // adds one, giving two.
        form.modifyField("country", f -> f.options(option("Zambia", "ZMB")).validations(matchesRegex("Z.*")).validations(matchesRegex("...")));

        Form built = form.create().getForm();
        assertEquals("street city town country", built.getFields().stream().map(Field::getName).collect(Collectors.joining(" ")));
        assertEquals("Next Exit", built.getButtons().stream().map(FormButton::getTitle).collect(Collectors.joining(" ")));
        Field country = built.getFields().get(3);
        assertEquals(1, country.getOptions().size());
        assertEquals("ZMB", country.getOptions().get(0).getValue());
        assertEquals(2, country.getValidations().size());
        // Fields are required by default, since required is never set here.
        assertTrue(country.isRequired());
    }
}
