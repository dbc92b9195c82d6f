// Stand-in for the Baidu location SDK listener interface (SDK not served).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
