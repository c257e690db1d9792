package com.drabevo.vsuite.flow.repo.customer.zanaco;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.Field;

/**
 * The on-us deposit with the credit account given as the customer's mobile number.
 */
public class ZanacoOnUsDepositToMobileFlow extends ZanacoOnUsDepositFlow {

    public ZanacoOnUsDepositToMobileFlow(String flowName, String creditAccountLabel) {
        super(flowName, creditAccountLabel);
        // The first field of the entry form is the credit account.
        Field creditAccount = getResult().getSteps().get(0).getForm().getFields().get(0);
        creditAccount.setAndroidInputType(AndroidInputType.TYPE_CLASS_PHONE);
        creditAccount.getValidations().add(matchesRegex("(260|0)(95|96|97|77|76|75)\\d{7}$")
                .errorText("Wrong format, must match 2609DDDDDDDD").create());
    }
}
