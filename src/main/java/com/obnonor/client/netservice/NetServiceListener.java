package com.obnonor.client.netservice;

/** Told once, on the request's own thread, how a request ended. */
public interface NetServiceListener {
    /**
     * The body may be empty; it is never null.
     */
    void requestCompleted(String url, HttpResponse response);

    void requestFailed(String url, NetServiceException exception);
}
