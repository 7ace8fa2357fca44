package com.hzapp.risk.sdk.entity;

/**
 * The city of the device, from the IP lookup.
 */
public class LocationBean {
    private String city;
    private String cityCode;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

}
