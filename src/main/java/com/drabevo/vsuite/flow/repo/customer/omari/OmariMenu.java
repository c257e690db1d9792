/*
 * Lists the O'mari agent menu. Four entries each open a flow that is constructed once, when this
 * menu is constructed. Logout opens LoginActivity instead of a flow.
 */
package com.drabevo.vsuite.flow.repo.customer.omari;

public class OmariMenu extends OmariMenuItemBuilder {

    /**
     * Passed to the deposit and withdrawal flows and auto-unboxed into their boolean parameter.
     * While it stays false, neither flow adds receipt printing.
     */
    Boolean print = false;

    public OmariMenu() {
        items(
                menuItem("O'mari Signup with KYC")
                        .shortTitle("O'mari Signup with KYC")
                        .icon("icon_sign_up")
                        .flow(new OmariSignupWithKYCFlow()),
                menuItem("O'mari KYC Details update")
                        .shortTitle("O'mari KYC Details update")
                        .icon("icon_sign_up")
                        .flow(new OmariCustomerVerificationFlow()),
                menuItem("Deposit")
                        .shortTitle("Deposit")
                        .icon("icon_deposit")
                        .flow(new OmariOnUsDepositFlow(print)),
                menuItem("Withdrawal")
                        .shortTitle("Withdrawal")
                        .icon("icon_withdrawal")
                        .flow(new OmariSwipeWithdrawalFlow(print)),
                menuItem("Logout")
                        .icon("icon_logout")
                        .activity("LoginActivity")
        );
    }
}
