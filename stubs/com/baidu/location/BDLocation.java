// Stand-in for the Baidu location SDK result (SDK not served). The only result this stand-in
// hands out is the SDK's "no fix" answer: no city, and 4.9E-324 for latitude and longitude.
package com.baidu.location;

public class BDLocation {
    public String getCity() {
        return null;
    }

    public double getLatitude() {
        return Double.MIN_VALUE;
    }

    public double getLongitude() {
        return Double.MIN_VALUE;
    }
}
