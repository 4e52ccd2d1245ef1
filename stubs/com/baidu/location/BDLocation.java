/* Stand-in for the Baidu location SDK (see LocationClient): one fix. */
package com.baidu.location;

public class BDLocation {
  public static final int TypeGpsLocation = 61;
  public static final int TypeCriteriaException = 62;
  public static final int TypeNetWorkLocation = 161;

  private double latitude, longitude;
  private int locType = TypeCriteriaException;
  private String addrStr;
  private Address address = new Address(null, null, null, null, null, null);

  public double getLatitude() { return latitude; }

  public void setLatitude(double latitude) { this.latitude = latitude; }

  public double getLongitude() { return longitude; }

  public void setLongitude(double longitude) { this.longitude = longitude; }

  public int getLocType() { return locType; }

  public void setLocType(int locType) { this.locType = locType; }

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

  public String getDistrict() { return address.district; }

  public String getStreet() { return address.street; }
}
