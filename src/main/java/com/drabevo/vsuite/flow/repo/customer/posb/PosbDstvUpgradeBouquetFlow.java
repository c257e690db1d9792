/*
 * Defines the bouquet upgrade flow as one chain of steps built in the constructor, with no receipt
 * buttons added. Data moves through externalResults. The lookup's success steps copy the customer
 * name and product list there, and the payment form binds the chosen product object to
 * externalResults.SelectedDstvProduct. The confirm form and the final send then read the price and
 * code from that object. messageType is AUTH for the lookup, set back to AUTH on returning to that
 * step, and REQUEST for the payment. A failed lookup ends at a result form; the last result form
 * shows the debit reference.
 */
package com.drabevo.vsuite.flow.repo.customer.posb;

import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.util.ObjectBuilder;

/**
 * Bouquet upgrade. An AUTH with amount 0 fetches the customer name and the product list, the agent
 * picks a product, and a REQUEST pays for that product (primaryPackage) with dstvMonths set to 1.
 */
public class PosbDstvUpgradeBouquetFlow extends FlowBuilder {
    /**
     * The card number is checked for 9 or 10 word characters. Each product is listed as its
     * description and price, so the second simulated product reads "Product 2 - $ 20". Picking it
     * sends amount 20 with primaryPackage DSTV2 and dstvMonths 1. Because the amount comes from
     * the selected product, the confirm form shows it read-only rather than taking input. The
     * simulated lookup returns a customer name and three products priced 10, 20 and 30.
     */
    public PosbDstvUpgradeBouquetFlow(String iconUrl, boolean addReceipts) {

        title("DSTV UPGRADE").iconUrl(iconUrl).steps(
                form("Smart Card Lookup").type("ENTRY").fields(
                        field("Smart Card/IUC number").type("TEXT").binding(requestBinding("creditAccount.id")).required(true)
                                .validations(matchesRegex("(\\w{9}|\\w{10})").errorText("Invalid Smart Card/IUC Number"))
                ).buttons(nextButton()),
                sendRequest().onEnterSteps(
                        setViewModelProperties(
                                requestBinding("messageType", "AUTH"),
                                requestBinding("type", "PAYMENT"),
                                requestBinding("extendedType", "BILL"),
                                requestBinding("payee", "DSTV"),
                                requestBinding("payeeProduct", "BOUQUET"),
                                requestBinding("amount", 0)
                        )
                )
                        .onReturnSteps(setViewModelProperties(
                                requestBinding("messageType", "AUTH")
                        )).simulateResponseBindings(
                        responseAddDataBinding("DstvCustomerName", "Joe Blogs"),
                        responseAddDataBinding("DstvCurrencyTotalBalance", 13.),
                        responseAddDataBinding("DstvPaymentDueDate", "2018-05-21T10:31:11.000+0200"),
                        responseAddDataBinding("DstvProducts", ObjectBuilder.list(
                                ObjectBuilder.object(
                                        ObjectBuilder.value("defaultCurrencyProductCodePrice", 10),
                                        ObjectBuilder.value("hasCustomer", true),
                                        ObjectBuilder.value("productDesc", "Product 1"),
                                        ObjectBuilder.value("productCode", "DSTV1")
                                ),
                                ObjectBuilder.object(
                                        ObjectBuilder.value("defaultCurrencyProductCodePrice", 20),
                                        ObjectBuilder.value("hasCustomer", false),
                                        ObjectBuilder.value("productDesc", "Product 2"),
                                        ObjectBuilder.value("productCode", "DSTV2")
                                ),
                                ObjectBuilder.object(
                                        ObjectBuilder.value("defaultCurrencyProductCodePrice", 30),
                                        ObjectBuilder.value("hasCustomer", false),
                                        ObjectBuilder.value("productDesc", "Product 3"),
                                        ObjectBuilder.value("productCode", "DSTV3")
                                )
                        ))
                )
                        .successSteps(
                                setViewModelProperties(
                                        binding("externalResults.DstvCustomerName", responseAddDataBinding("DstvCustomerName"))
                                ),
                                setViewModelProperties(
                                        binding("externalResults.DstvProducts", responseAddDataBinding("DstvProducts"))
                                )
                        )
                        .failSteps(resultForm()),
                form("Enter Payment Details").fields(
                        field("Customer Name").binding(binding("externalResults.DstvCustomerName")).hideIfEmpty(),
                        field("Select Upgrade Option").type("SELECT_LIST").name("primaryPackage").binding(binding("externalResults.SelectedDstvProduct"))
                                .options(binding("externalResults.DstvProducts").displayTemplate("productDesc + \" - $ \" + defaultCurrencyProductCodePrice")),
                        field("Reference").binding(requestBinding("additionalData.USER_REFERENCE")).type("TEXT").required(true)
                ).buttons(nextButton()),
                confirmForm().fields(
                        field("Amount to Pay").binding(binding("externalResults.SelectedDstvProduct.defaultCurrencyProductCodePrice")).readOnly()
                ),
                sendRequest().onEnterSteps(
                        setViewModelProperties(
                                requestBinding("messageType", "REQUEST"),
                                requestBinding("amount", binding("externalResults.SelectedDstvProduct.defaultCurrencyProductCodePrice")),
                                requestAddDataBinding("primaryPackage", binding("externalResults.SelectedDstvProduct.productCode")),
                                requestAddDataBinding("dstvMonths", 1)
                        )
                ).simulateResponseBindings(
                        responseBinding("debitReference", "REF00001")
                ),
                resultForm().fields(
                        field("Reference").binding(responseBinding("debitReference"))
                )
        );
    }
}
