// Stand-in for the Baidu search SDK's GeoCoder (not served by Maven Central): there is no search
// service, so a reverse lookup answers from a small table of known addresses, the nearest one within
// 500 m, or with a result that found no address. It answers on the main thread after the call
// returns, as the real search does.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class GeoCoder {
    // latitude, longitude, province, city, district, street, street number
    private static final String[][] PLACES = {
            {"30.257500", "120.171200", "浙江省", "杭州市", "上城区", "延安路", "98号"},
            {"30.259100", "120.170900", "浙江省", "杭州市", "上城区", "延安路", "258号"},
            {"30.279800", "120.142100", "浙江省", "杭州市", "西湖区", "文三路", "20号"},
    };

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = lookUp(option.location);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    // Releases the search; no answer reaches the listener after this.
    public void destroy() {
        listener = null;
    }

    private static ReverseGeoCodeResult lookUp(LatLng at) {
        String[] nearest = null;
        double best = 500;
        for (String[] place : PLACES) {
            // metres, flat-earth approximation (fine at this distance)
            double dy = (Double.parseDouble(place[0]) - at.latitude) * 111000;
            double dx = (Double.parseDouble(place[1]) - at.longitude) * 111000 * Math.cos(Math.toRadians(at.latitude));
            double d = Math.sqrt(dx * dx + dy * dy);
            if (d <= best) {
                best = d;
                nearest = place;
            }
        }
        if (nearest == null) {
            return new ReverseGeoCodeResult();
        }
        ReverseGeoCodeResult.AddressComponent a = new ReverseGeoCodeResult.AddressComponent();
        a.province = nearest[2];
        a.city = nearest[3];
        a.district = nearest[4];
        a.street = nearest[5];
        a.streetNumber = nearest[6];
        return new ReverseGeoCodeResult(a, new LatLng(Double.parseDouble(nearest[0]), Double.parseDouble(nearest[1])));
    }
}
