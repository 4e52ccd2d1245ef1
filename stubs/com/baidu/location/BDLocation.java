/* Stand-in for the Baidu location SDK (see LocationClient): one fix. */
package com.baidu.location;

/**
 * Holds one fix; before setAddress, its address parts are empty strings and the address string
 * null.
 */
public class BDLocation {
  private double latitude, longitude;
  private String addrStr;
  private Address address = new Address(null, null, null, null, null, null);

  public double getLatitude() { return latitude; }

  public void setLatitude(double latitude) { this.latitude = latitude; }

  public double getLongitude() { return longitude; }

  public void setLongitude(double longitude) { this.longitude = longitude; }

  public String getAddrStr() { return addrStr; }

  public void setAddrStr(String addrStr) { this.addrStr = addrStr; }

  public boolean hasAddr() { return addrStr != null && !addrStr.isEmpty(); }

  public Address getAddress() { return address; }

  void setAddress(Address a) {
    address = a;
    addrStr = a.address;
  }

  public String getCountry() { return address.country; }

  public String getProvince() { return address.province; }

  public String getCity() { return address.city; }

  public String getStreet() { return address.street; }
}
