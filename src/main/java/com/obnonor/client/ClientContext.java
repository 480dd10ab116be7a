package com.obnonor.client;

/**
 * The UI context handed to every toolkit component: it leads back to the session.
 */
public class ClientContext {
    /**
     * Fixed at construction, so every component built on this context reaches the same session.
     */
    private final ClientSessionImpl session;

    public ClientContext(ClientSessionImpl session) {
        this.session = session;
    }

    public ClientSessionImpl getSession() {
        return session;
    }
}
