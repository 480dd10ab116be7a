package com.obnonor.client.netservice;

/** A request that could not be carried out. */
public class NetServiceException extends Exception {
    public NetServiceException(String message, Throwable cause) {
        // Keeps the underlying exception as the cause, so its stack trace stays available.
        super(message, cause);
    }
}
