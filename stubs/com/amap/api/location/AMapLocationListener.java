// Stand-in for the AMap SDK (location service, not rebuilt): receives a location result.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
