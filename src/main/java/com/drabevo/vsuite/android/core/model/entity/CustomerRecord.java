/*
 * Holds the same agent fields as User, plus two linked lists. The class only holds data, and every
 * field is read and written through its plain getter and setter. The booleans default to false
 * when never set.
 */
package com.drabevo.vsuite.android.core.model.entity;

import java.util.List;

/**
 * The logged-in agent with the accounts and cards linked to it, as flows bind them (customerRecord.linkedAccounts).
 */
public class CustomerRecord extends Entity {

    private String firstName;
    private String lastName;
    private String msisdn;
    private String salutation;
    private boolean active;
    private boolean deviceDetailsRegistered;
    /**
     * Raw List with no fixed element type, so through Jackson each JSON object in it reads back as
     * a map rather than a typed object.
     */
    private List linkedAccounts;
    /**
     * Raw like linkedAccounts, with the same effect when read back.
     */
    private List linkedCards;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isDeviceDetailsRegistered() {
        return deviceDetailsRegistered;
    }

    public void setDeviceDetailsRegistered(boolean deviceDetailsRegistered) {
        this.deviceDetailsRegistered = deviceDetailsRegistered;
    }

    public List getLinkedAccounts() {
        return linkedAccounts;
    }

    public void setLinkedAccounts(List linkedAccounts) {
        this.linkedAccounts = linkedAccounts;
    }

    public List getLinkedCards() {
        return linkedCards;
    }

    public void setLinkedCards(List linkedCards) {
        this.linkedCards = linkedCards;
    }
}
