/*
 * Sells a package upgrade for a card number. A lookup request returns the customer's name and a
 * list of product objects, the customer picks one, and the final request pays that product's
 * price. Data passes between these steps through externalResults in the view model.
 */
package com.drabevo.vsuite.flow.repo.customer.zanaco;

import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.util.ObjectBuilder;

public class ZanacoDstvUpgradeBouquetFlow extends FlowBuilder {

    /**
     * The select list stores the whole chosen product object, not a display string. The confirm
     * form and the final request read defaultCurrencyProductCodePrice and productCode from that
     * object, so the selection must keep both keys. The simulated lookup returns three products
     * priced 10, 20 and 30. Picking the second one makes the confirm form show 20, and the final
     * request sends amount 20 and primaryPackage DSTV2, replacing the lookup's amount 0. A failed
     * lookup goes to its fail result form.
     */
    public ZanacoDstvUpgradeBouquetFlow(String iconUrl) {

        // The card pattern is a 9 or 10 word-character alternative, unlike the anchored exactly-10
        // pattern of the other DSTV flows. The success steps copy the customer name and product
        // list into externalResults, which the next form reads. The choice is stored as
        // externalResults.SelectedDstvProduct, and the confirm form shows its
        // defaultCurrencyProductCodePrice. Options are rendered by the display template, e.g.
        // "Product 2 - $ 20" for the second simulated product. The payment request pays that price
        // for its product code, as primaryPackage, and adds dstvMonths 1. On return, messageType goes back to AUTH because the final send sets REQUEST.
        title("DSTV UPGRADE")
            .iconUrl(iconUrl)
            .steps(
                form("Smart Card Lookup").type("ENTRY").fields(
                    field("Smart Card/IUC number").type("TEXT").required(true)
                        .binding(requestBinding("creditAccount.id"))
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
                ).onReturnSteps(
                    setViewModelProperties(
                        requestBinding("messageType", "AUTH")
                    )
                ).simulateResponseBindings(
                    responseAddDataBinding("DstvCustomerName", "Joe Blogs"),
                    responseAddDataBinding("DstvCurrencyTotalBalance", 13d),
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
                ).successSteps(
                    setViewModelProperties(
                        binding("externalResults.DstvCustomerName", responseAddDataBinding("DstvCustomerName"))
                    ),
                    setViewModelProperties(
                        binding("externalResults.DstvProducts", responseAddDataBinding("DstvProducts"))
                    )
                ).failSteps(resultForm()),
                form("Enter Payment Details").fields(
                    field("Customer Name").hideIfEmpty().binding(binding("externalResults.DstvCustomerName")),
                    field("Select Upgrade Option").type("SELECT_LIST").name("primaryPackage")
                        .binding(binding("externalResults.SelectedDstvProduct"))
                        .options(binding("externalResults.DstvProducts")
                            .displayTemplate("productDesc + \" - $ \" + defaultCurrencyProductCodePrice")),
                    field("Reference").type("TEXT").required(true)
                        .binding(requestBinding("additionalData.USER_REFERENCE"))
                ).buttons(nextButton()),
                confirmForm().fields(
                    field("Amount to Pay").readOnly()
                        .binding(binding("externalResults.SelectedDstvProduct.defaultCurrencyProductCodePrice"))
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
