// Stand-in for the vivo push SDK's exception (not served): a failed start of the push client.
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
