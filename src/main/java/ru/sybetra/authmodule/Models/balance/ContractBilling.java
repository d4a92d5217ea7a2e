/*
 * Maps a contract's billing record from JSON through Gson: the keys contract_id, billing_id,
 * title, address and contract_address fill the fields, and type holds one of the TYPE_ constants.
 * getAddress never returns null, and services starts as an empty list.
 */
package ru.sybetra.authmodule.Models.balance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContractBilling {
	public final static int TYPE_MY		= 1;
	public final static int TYPE_ADDED	= 2;
	public final static int TYPE_GUEST	= 3;

	@Expose
	@SerializedName("contract_address")
	private AddressBilling address = new AddressBilling();

	@SerializedName("address")
	private String  addressString;
    private List<String> services = new ArrayList<>();
	@SerializedName("billing_id")
    private String  billingId;
	@SerializedName("contract_id")
	private int     id;
	private int     type;
	@SerializedName("title")
	private String  title;

	public ContractBilling() {

	}

	/**
	 * A null id throws NullPointerException when it is unboxed into the int field.
	 */
	public ContractBilling( Integer id , String billingId, int type) {
		this.id = id;
		this.billingId = billingId;
		this.type = type;
	}

	public AddressBilling getAddress() {

		// A null address is replaced by an empty one and stored, so later calls return that same
		// instance.
		if (this.address == null) {
			this.address = new AddressBilling();
		}
		return this.address;
	}

	public String getAddressString() {
		return addressString;
	}

	public String getBillingId() {
		return this.billingId;
	}

	public int getId() {
		return this.id;
	}

    public List<String> getServices() {
        return this.services;
    }

	public String getTitle() {
		return title;
	}

	public int                      getType() {
		return this.type;
	}

	public void                     setBillingId(String value) {
		this.billingId = value;
	}

	public void                     setId(int value) {
		this.id = value;
	}

    public void setServices(List<String> services) {
        this.services = services;
    }

	public void setTitle(String title) {
		this.title = title;
	}

	public void                     setType(int value) {
		this.type = value;
	}

}
