package com.obnonor.client.containers;

import java.util.Stack;

/** A stack of context names; the top one is the current context. */
public class ContextContainerManager {
    private final Stack contexts = new Stack();

    public void pushContext(String name) {
        contexts.push(name);
    }

    public void popContext() {
        // Pop on an empty stack throws EmptyStackException, so every pop needs a matching push.
        contexts.pop();
    }

    public String getCurrentContext() {
        // Null when no context has been pushed.
        return contexts.isEmpty() ? null : (String) contexts.peek();
    }
}
