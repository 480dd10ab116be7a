/*
 * Collects an element's event parameters as name and value pairs in two parallel vectors and turns
 * them into a URL query string. setParameter only appends, so a name set twice appears twice, in
 * call order.
 */
package com.obnonor.client;

import com.obnonor.xml.Element;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

/** An event of an element, with its parameters in the order they were set. */
public class ClientEvent {
    private final Element source;
    private final Vector names = new Vector();
    private final Vector values = new Vector();

    public ClientEvent(Element source) {
        this.source = source;
    }

    public void setParameter(String name, String value) {
        names.addElement(name);
        values.addElement(value);
    }

    /** The parameters URL-encoded: name=value&amp;name=value. */
    public String toQueryString() {
        // Example: a=1 then b="x y" gives "a=1&b=x+y", since URLEncoder writes a space as a plus.
        StringBuffer query = new StringBuffer();
        try {
            for (int i = 0; i < names.size(); i++) {
                if (i > 0) query.append('&');
                query.append(URLEncoder.encode((String) names.elementAt(i), "UTF-8")).append('=');
                Object value = values.elementAt(i);
                // A null value gives the name followed by a bare equals sign.
                query.append(value == null ? "" : URLEncoder.encode((String) value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this wrap into an unchecked exception is not
            // expected to run.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
