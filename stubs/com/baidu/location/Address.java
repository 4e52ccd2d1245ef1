/* Stand-in for the Baidu location SDK (see LocationClient): the address parts of a place. */
package com.baidu.location;

public class Address {
  public final String address, country, province, city, district, street, streetNumber;

  Address(String country, String province, String city, String district, String street, String streetNumber) {
    this.country = nz(country);
    this.province = nz(province);
    this.city = nz(city);
    this.district = nz(district);
    this.street = nz(street);
    this.streetNumber = nz(streetNumber);
    this.address = this.country + this.province + this.city + this.district + this.street + this.streetNumber;
  }

  private static String nz(String s) {
    return s == null ? "" : s;
  }
}
