package ru.sybetra.authmodule.Models.balance;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Balance of one billing contract with its services and the customer id payments are made for.
 */
public class ContractSimple {

    @SerializedName("contract_id")
    private int id;
    @SerializedName("billing_id")
    private String billingId;
    @SerializedName("customer_id")
    private Integer customerId;
    private BalanceBilling balance;
    private List<ServiceBilling> services;

    public int getId() {
        return id;
    }

    public String getBillingId() {
        return billingId;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public BalanceBilling getBalance() {
        return balance;
    }

    public List<ServiceBilling> getServices() {
        return services;
    }
}
