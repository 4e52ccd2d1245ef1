/* Stand-in for the Baidu map SDK's searches (see core.SearchResult): the address of a place. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.ArrayList;
import java.util.List;

/**
 * In this stub the address detail holds only five parts; the Baidu AddressComponent also has
 * country and administrative-division code fields.
 */
public class ReverseGeoCodeResult extends SearchResult {
  public static class AddressComponent {
    public String province = "", city = "", district = "", street = "", streetNumber = "";
  }

  String address = "";
  LatLng location;
  final AddressComponent detail = new AddressComponent();
  final List<PoiInfo> pois = new ArrayList<>();

  public String getAddress() { return address; }

  public AddressComponent getAddressDetail() { return detail; }

  public LatLng getLocation() { return location; }

  public List<PoiInfo> getPoiList() { return pois; }
}
