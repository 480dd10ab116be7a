package com.obnonor.xml;

/** A document that could not be parsed. */
public class ParserException extends Exception {
    /**
     * Keeps the underlying failure as the cause, for the caller to inspect.
     */
    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
