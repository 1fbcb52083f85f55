package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix. The type tells success (GPS or network) from
 * failure; on failure the coordinates are 0 and there is no address.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    /** No usable position: no provider has a fix or location access is denied. */
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private int locType;
    private double latitude;
    private double longitude;
    private Address address = new Address(null, null, null, null, null, null);
    private String cityCode;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Never null; its parts are null when the address is unknown.
     */
    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getAddrStr() {
        return address.address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
