package com.drabevo.vsuite.flow.repo.customer.mycash;

import com.drabevo.vsuite.flow.repo.flows.KycUpdateFlow;

/**
 * Adds identification to an existing customer: the KYC image update.
 */
public class MyCashAddIdentificationFlow extends KycUpdateFlow {

    public MyCashAddIdentificationFlow() {
        super("Add KYC", "IMAGE");
    }
}
