// Stand-in for the AMap SDK (search services, not rebuilt): a route kind that the app never asks for.
package com.amap.api.services.route;

public class RideRouteResult {
}
