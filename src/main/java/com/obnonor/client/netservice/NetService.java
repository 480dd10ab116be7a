/*
 * Fetches a URL's whole body on a new thread per call and reports the outcome to the listener from
 * that thread. An IOException from opening or reading goes to requestFailed, wrapped with the URL;
 * otherwise requestCompleted gets the bytes.
 */
package com.obnonor.client.netservice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Reads URLs (http: and file: alike), one thread per request. */
public final class NetService {
    private NetService() {
    }

    public static void retrieveAsynchronously(final String url, final NetServiceListener listener) {
        Thread thread = new Thread("load " + url) {
            public void run() {
                byte[] content;
                try {
                    content = read(url);
                } catch (IOException e) {
                    listener.requestFailed(url, new NetServiceException("cannot read " + url + ": " + e, e));
                    return;
                }
                // This sits outside the try, so an exception thrown by requestCompleted is not
                // reported as requestFailed.
                listener.requestCompleted(url, new HttpResponse(content));
            }
        };
        thread.start();
    }

    private static byte[] read(String url) throws IOException {
        InputStream in = new URL(url).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Appends each chunk until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
