/*
 * Keeps loaded documents in a Hashtable by key: a second put under the same key replaces the
 * first, and an unknown key gives null.
 */
package com.obnonor.client;

import com.obnonor.xml.Document;

import java.util.Hashtable;

/** Loaded documents kept under their element's cache key. */
public class DocumentCache {
    private final Hashtable documents = new Hashtable();

    public void putDocument(String key, Document document) {
        documents.put(key, document);
    }

    public Document getDocument(String key) {
        return (Document) documents.get(key);
    }
}
