package ru.sybetra.authmodule.Models.balance;

import com.google.gson.annotations.SerializedName;

/**
 * Money on a contract: the outgoing saldo and the top-up the billing recommends. Either may be
 * absent.
 */
public class BalanceBilling {

    @SerializedName("saldo_output")
    private Float saldoOutput;
    private Float recommended;

    public Float getSaldoOutput() {
        return saldoOutput;
    }

    public Float getRecommended() {
        return recommended;
    }
}
