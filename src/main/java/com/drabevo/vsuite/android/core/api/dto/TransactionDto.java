/*
 * Jackson bean for one transaction as BackEndApi.getTransactions returns it. Named properties go
 * to the fields. Any other JSON property goes through setRequestValue into requestValues, and on
 * serialization getRequestValues writes those values back as top-level properties.
 * TransactionLogViewModel converts between this and the kept Transaction entity with the mapper,
 * so these extra values carry over in both directions.
 */
package com.drabevo.vsuite.android.core.api.dto;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A transaction as the back end records it; additionalData holds RECEIPT_TEMPLATE_NAME and the receipt values.
 */
public class TransactionDto {

    private String id;
    private String responseCode;
    private Date created;
    private BigDecimal amount;
    private String description;
    /**
     * A raw map; TransactionLogViewModel.filter puts its toString into the search text.
     */
    private Map additionalData;
    /**
     * Final and created at once, so the any-setter always has a map to put into; the LinkedHashMap
     * keeps the order received, and a repeated name overwrites the earlier value.
     */
    private final Map<String, Object> requestValues = new LinkedHashMap<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Map getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(Map additionalData) {
        this.additionalData = additionalData;
    }

    /**
     * The request's other values as the back end hands them back (payee, creditAccount,
     * currencyCode), for a receipt printed again.
     */
    @JsonAnyGetter
    public Map<String, Object> getRequestValues() {
        return requestValues;
    }

    @JsonAnySetter
    public void setRequestValue(String name, Object value) {
        requestValues.put(name, value);
    }
}
