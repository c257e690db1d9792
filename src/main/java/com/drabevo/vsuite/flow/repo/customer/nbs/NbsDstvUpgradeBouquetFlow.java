/*
 * Builds a DSTV bouquet upgrade as six steps: smart card entry, a lookup request, product
 * selection, confirmation, the payment request and a result form. Data passes through the view
 * model: the lookup's response additional data is copied into externalResults, the selection form
 * stores the chosen product object there, and the confirmation and final request read its price
 * and code from that object. The final request sets no type, payee or payeeProduct of its own;
 * those are set only before the lookup.
 */
package com.drabevo.vsuite.flow.repo.customer.nbs;

import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.util.ObjectBuilder;

/**
 * All configuration happens in the constructor; the class adds no fields or methods of its own.
 */
public class NbsDstvUpgradeBouquetFlow extends FlowBuilder {


    /**
     * iconUrl only sets the flow's icon. The lookup's onReturnSteps puts messageType back to AUTH
     * when the flow returns to that step, since the final send step switches it to REQUEST. The
     * select field binds the whole chosen product object, so picking Product 2 sends amount 20
     * with primaryPackage DSTV2, and in simulation the result form shows REF00001 as the
     * reference. A failed lookup ends on a result form, and Customer Name is hidden when the
     * lookup returned none.
     */
    public NbsDstvUpgradeBouquetFlow(String iconUrl, boolean addReceipt) {

        // The AUTH request carries amount 0, since the price is only known after a product is
        // chosen. The simulated bindings supply a sample customer and three products, priced 10,
        // 20 and 30, when the flow runs in simulation. On success, the customer name and product
        // list are copied into externalResults so the next form can bind to them. Each option is
        // shown as productDesc + " - $ " + price, for example "Product 2 - $ 20". The confirmation
        // shows the selected product's price as read-only. The final REQUEST pays that price for
        // its product code, as primaryPackage, and adds dstvMonths = 1.
        title("DSTV UPGRADE")

                .iconUrl(iconUrl)

                .steps(

                        form("Smart Card Lookup")

                                .type("ENTRY")

                                .fields(

                                        field("Smart Card/IUC number")

                                                .type("TEXT")

                                                .binding(requestBinding("creditAccount.id"))

                                                .required(true)

                                                .validations(matchesRegex("(\\w{9}|\\w{10})").errorText("Invalid Smart Card/IUC Number"))
                                )

                                .buttons(nextButton()),

                        sendRequest()

                                .onEnterSteps(setViewModelProperties(
                                        requestBinding("messageType", "AUTH"),
                                        requestBinding("type", "PAYMENT"),
                                        requestBinding("extendedType", "BILL"),
                                        requestBinding("payee", "DSTV"),
                                        requestBinding("payeeProduct", "BOUQUET"),
                                        requestBinding("amount", 0)))

                                .onReturnSteps(setViewModelProperties(
                                        requestBinding("messageType", "AUTH")))

                                .simulateResponseBindings(
                                        responseAddDataBinding("DstvCustomerName", "Joe Blogs"),
                                        responseAddDataBinding("DstvCurrencyTotalBalance", 13.00),
                                        responseAddDataBinding("DstvPaymentDueDate", "2018-05-21T10:31:11.000+0200"),
                                        responseAddDataBinding("DstvProducts",
                                                ObjectBuilder.list(
                                                    ObjectBuilder.object(ObjectBuilder.value("defaultCurrencyProductCodePrice", 10), ObjectBuilder.value("hasCustomer", true),  ObjectBuilder.value("productDesc", "Product 1"), ObjectBuilder.value("productCode", "DSTV1")),
                                                    ObjectBuilder.object(ObjectBuilder.value("defaultCurrencyProductCodePrice", 20), ObjectBuilder.value("hasCustomer", false), ObjectBuilder.value("productDesc", "Product 2"), ObjectBuilder.value("productCode", "DSTV2")),
                                                    ObjectBuilder.object(ObjectBuilder.value("defaultCurrencyProductCodePrice", 30), ObjectBuilder.value("hasCustomer", false), ObjectBuilder.value("productDesc", "Product 3"), ObjectBuilder.value("productCode", "DSTV3"))
                                                )))
                                .successSteps(
                                        setViewModelProperties(binding("externalResults.DstvCustomerName", responseAddDataBinding("DstvCustomerName"))),
                                        setViewModelProperties(binding("externalResults.DstvProducts", responseAddDataBinding("DstvProducts"))))
                                .failSteps(resultForm()),

                        form("Enter Payment Details")

                                .fields(

                                        field("Customer Name").binding(binding("externalResults.DstvCustomerName")).hideIfEmpty(),

                                        field("Select Upgrade Option")

                                                .type("SELECT_LIST")

                                                .name("primaryPackage")

                                                .binding(binding("externalResults.SelectedDstvProduct"))

                                                .options(

                                                        binding("externalResults.DstvProducts").displayTemplate("productDesc + \" - $ \" + defaultCurrencyProductCodePrice")
                                                ),

                                        field("Reference").binding(requestBinding("additionalData.USER_REFERENCE")).type("TEXT").required(true)
                                )

                                .buttons(nextButton()),

                        confirmForm()

                                .fields(field("Amount to Pay").binding(binding("externalResults.SelectedDstvProduct.defaultCurrencyProductCodePrice")).readOnly()),

                        sendRequest()

                                .onEnterSteps(setViewModelProperties(
                                        requestBinding("messageType", "REQUEST"),
                                        requestBinding("amount", binding("externalResults.SelectedDstvProduct.defaultCurrencyProductCodePrice")),
                                        requestAddDataBinding("primaryPackage", binding("externalResults.SelectedDstvProduct.productCode")),
                                        requestAddDataBinding("dstvMonths", 1)))

                                .simulateResponseBindings(responseBinding("debitReference", "REF00001")),

                        resultForm()

                                .fields(field("Reference").binding(responseBinding("debitReference")))
                );
    }

}
