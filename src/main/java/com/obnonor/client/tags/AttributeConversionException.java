package com.obnonor.client.tags;

/** An attribute value that does not convert to the type it must have. */
public class AttributeConversionException extends RuntimeException {
    public AttributeConversionException(String value, String type, Throwable cause) {
        // Unchecked, so converters throw it without declaring it; the cause may be null.
        super("\"" + value + "\" is not a " + type, cause);
    }
}
