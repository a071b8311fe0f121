// Stand-in for the AMap SDK (navigation, not rebuilt): a navigation event's payload (no fields are read).
package com.amap.api.navi.model;

public class AMapModelCross {
}
