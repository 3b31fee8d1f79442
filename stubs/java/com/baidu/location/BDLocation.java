// Stand-in for the Baidu location SDK's BDLocation (not served by Maven Central): one position
// fix. The stand-in LocationClient never produces one.
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private float radius;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }
}
