package com.drabevo.vsuite.flow.model.flow;

/**
 * Config of an EXTERNAL_TRAN step: the transaction the payment app runs (psaPayment, psaCashWithdrawal).
 */
public class ExternalTran {

    private String tranName;

    public String getTranName() {
        return tranName;
    }

    public void setTranName(String tranName) {
        this.tranName = tranName;
    }
}
