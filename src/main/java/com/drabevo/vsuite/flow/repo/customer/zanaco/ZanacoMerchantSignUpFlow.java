package com.drabevo.vsuite.flow.repo.customer.zanaco;

/**
 * Merchant account opening: the Zanaco sign-up for the given merchant product, without a card.
 */
public class ZanacoMerchantSignUpFlow extends ZanacoSignUpFlow {

    public ZanacoMerchantSignUpFlow(String flowName, String product) {
        super(flowName, product, false);
    }
}
