/*
 * Mutable value object that carries the result of an address pick: administrative levels,
 * coordinates and two text forms of the address. Fields are set one by one through setters and
 * read back by the receiver. Nothing is validated, so any field may still be null.
 */
package com.brarelor.app.eventbus;

/**
 * 地址选择完成（ZoneAddressActivity 发出）
 */
public class AddrEditEvent {
    private String province;
    private String city;
    private String district;
    private String street;
    /**
     * Coordinates are kept as text, so a receiver that needs numbers parses them itself.
     */
    private String longitude;
    private String latitude;
    private String addr;      // 省市区 + 详细地址
    private String addetext;  // 详细地址

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAddetext() {
        return addetext;
    }

    public void setAddetext(String addetext) {
        this.addetext = addetext;
    }
}
