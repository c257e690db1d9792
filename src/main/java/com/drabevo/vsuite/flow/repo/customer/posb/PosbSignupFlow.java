package com.drabevo.vsuite.flow.repo.customer.posb;

import com.drabevo.vsuite.flow.repo.flows.SignupFlow;

/**
 * POSB account opening: the customer sign-up for the given product, with or without a card.
 */
public class PosbSignupFlow extends SignupFlow {

    public PosbSignupFlow(String title, String product, boolean cardAccount) {
        super(title, product, cardAccount);
    }
}
