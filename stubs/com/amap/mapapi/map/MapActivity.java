// Stand-in for the old AMap (v1) map SDK base activity (SDK not served). Without the map
// engine it is a plain Activity.
package com.amap.mapapi.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
