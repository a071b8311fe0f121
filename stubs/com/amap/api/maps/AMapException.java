// Stand-in for the AMap SDK (map renderer and map services, not rebuilt): the maps module's checked error.
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
