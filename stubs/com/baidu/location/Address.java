package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's address of a fix: its parts as plain text, null where
 * unknown.
 */
public class Address {
    public final String country;
    public final String province;
    public final String city;
    public final String district;
    public final String street;
    /** The whole address on one line. */
    public final String address;

    public Address(String country, String province, String city, String district, String street, String address) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.address = address;
    }
}
