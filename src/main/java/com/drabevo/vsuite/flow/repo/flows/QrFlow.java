package com.drabevo.vsuite.flow.repo.flows;

import com.drabevo.vsuite.flow.enums.FieldTypes;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;

/**
 * Shows the logged-in agent's number as a QR code that customers can scan.
 */
public class QrFlow extends FlowBuilder {

    public QrFlow() {
        title("Show QR Codes").icon("icon_qr").steps(
                form("Agent QR Code").name("agentQrCode").fields(
                        field("Agent Number").type(FieldTypes.QR_CODE).binding(binding("customerRecord.msisdn")).readOnly()
                ).buttons(exitButton("Done"))
        );
    }
}
