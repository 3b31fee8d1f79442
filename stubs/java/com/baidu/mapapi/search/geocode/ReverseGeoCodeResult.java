// Stand-in for the Baidu search SDK's ReverseGeoCodeResult (not served by Maven Central): the
// address found for a coordinate. Both parts are null when nothing was found.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeResult {

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    private AddressComponent addressDetail;
    private LatLng location;

    public ReverseGeoCodeResult() {
    }

    ReverseGeoCodeResult(AddressComponent addressDetail, LatLng location) {
        this.addressDetail = addressDetail;
        this.location = location;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public LatLng getLocation() {
        return location;
    }
}
