package com.obnonor.client.netservice;

/** The answer to a request: the body's bytes. */
public class HttpResponse {
    private final byte[] content;

    public HttpResponse(byte[] content) {
        this.content = content;
    }

    /**
     * Returns the array itself, so a change made through it is seen by every holder.
     */
    public byte[] getContent() {
        return content;
    }
}
