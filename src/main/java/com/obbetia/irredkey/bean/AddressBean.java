/*
 * Plain data carrier passed around as a Serializable. Its getters and setters store and return
 * values without checks, so any level stays null until it is set.
 */
package com.obbetia.irredkey.bean;

import java.io.Serializable;

/** A picked address: province, city, county and street, each with its region id. */
public class AddressBean implements Serializable {
    /**
     * A fixed serial version lets saved instances read back after compatible field changes; it
     * must change when the layout changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Names and IDs are both kept as strings, and nothing ties a name to its ID, so callers must
     * set each pair together.
     */
    private String province, provinceID;
    private String city, cityID;
    private String county, countyID;
    private String street, streetID;

    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getProvinceID() { return provinceID; }
    public void setProvinceID(String provinceID) { this.provinceID = provinceID; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityID() { return cityID; }
    public void setCityID(String cityID) { this.cityID = cityID; }
    public String getCounty() { return county; }
    public void setCounty(String county) { this.county = county; }
    public String getCountyID() { return countyID; }
    public void setCountyID(String countyID) { this.countyID = countyID; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getStreetID() { return streetID; }
    public void setStreetID(String streetID) { this.streetID = streetID; }
}
