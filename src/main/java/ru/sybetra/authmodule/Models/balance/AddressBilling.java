package ru.sybetra.authmodule.Models.balance;

/**
 * Address of a billing contract, split into its parts.
 */
public class AddressBilling {

    private String city;
    private String street;
    private String house;
    private String flat;

    public AddressBilling() {

    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getHouse() {
        return house;
    }

    public String getFlat() {
        return flat;
    }
}
