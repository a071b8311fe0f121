// Stand-in for the AMap SDK (navigation, not rebuilt): the navigation view's options.
package com.amap.api.navi;

public class AMapNaviViewOptions {
}
