package com.drabevo.vsuite.flow.repo.customer.mycash;

import com.drabevo.vsuite.flow.repo.customer.nbs.NbsSignupFlowBack;

/**
 * MyCash sign-up: the signup with the national id on the KYC form, the currency sent with both
 * requests, and additionalIdCount extra ID photos.
 */
public class MyCashSignupFlow extends NbsSignupFlowBack {

    public MyCashSignupFlow(String title, String product, boolean cardAccount, int additionalIdCount, String currencyCode) {
        super(title, product, cardAccount, additionalIdCount, currencyCode);
    }
}
