// Stand-in for a push SDK (a cloud service, not rebuilt): vivo push's checked error.
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
