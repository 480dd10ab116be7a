/*
 * Handles the result of one queued document request, which the updater loads one at a time. The
 * constructor records the context that is current when the request is created, and both callbacks
 * push it back while they run. On success the response is parsed, optionally stored in the
 * session's document cache, and applied to the target element; a failed request or a parse error
 * is passed to the session with code 9. In every case the head entry of the updater's paired
 * pending-element and pending-source lists is removed and the next load is started, under a lock
 * on the pending-element list.
 */
package com.obnonor.client;

import com.obnonor.client.containers.ContextContainerManager;
import com.obnonor.client.netservice.HttpResponse;
import com.obnonor.client.netservice.NetServiceException;
import com.obnonor.client.netservice.NetServiceListener;
import com.obnonor.xml.Document;
import com.obnonor.xml.Element;
import com.obnonor.xml.ParserException;

public class DocumentLoadListener implements NetServiceListener{
    private ClientSessionImpl session;
    private Element element;
    private String sourceUrl;
    /**
     * Context that was current at construction; it stays null when the session has no context
     * manager, and the callbacks only push it when a manager exists.
     */
    private String contextName;
    private DocumentUpdater updater;

    /**
     * When true, the parsed document is stored in the session's document cache under the element's
     * cache-key attribute.
     */
    private boolean cacheable = false;

     public DocumentLoadListener(ClientSessionImpl in_session,
                                  boolean in_cacheable,
                                  Element in_element,
                                  String in_sourceUrl,
                                  DocumentUpdater in_updater)
    {
        this.session = in_session;
        this.element = in_element;
        this.sourceUrl = in_sourceUrl;
        this.updater = in_updater;
        this.cacheable = in_cacheable;

        if (session.getContextContainerManager() != null)
            contextName =  session.getContextContainerManager().getCurrentContext();
    }

    public void requestFailed(String url, NetServiceException exception)
    {
        session.handleException(9,exception);
        // Both pending lists are changed inside one lock on the element list, so the two lists
        // stay the same length and index 0 of each still refers to this request.
        synchronized(updater.getPendingElements())
        {
            ContextContainerManager contextMgr = session.getContextContainerManager();
            if (contextMgr != null) contextMgr.pushContext(contextName);
            // Index 0 is the entry this listener was created for, because the updater loads one
            // entry at a time and starts the next only from these callbacks.
            updater.getPendingElements().removeElementAt(0);
            updater.getPendingSources().removeElementAt(0);            
            updater.loadNext();
            if (contextMgr != null) contextMgr.popContext();
        }
    }

    public void requestCompleted(String url, HttpResponse response)
    {
        ContextContainerManager contextMgr = session.getContextContainerManager();
        if (contextMgr != null) contextMgr.pushContext(contextName);

        try
        {
            // A null response or empty content applies nothing, but the finally block still
            // dequeues this entry and starts the next load.
            if (response != null && response.getContent() != null)
            {
                Document document = session.parseDocument(response, true,true);

                if (cacheable &&
                    session.getDocumentCache() != null)
                {
                    // The cache key is read from the target element, not from the request URL.
                    String id = element.getAttribute(DocumentUpdater.getCacheKeyAttribute());
                    session.getDocumentCache().putDocument(id, document);
                }
                // the current thread is registered with its source URL
                // while the document is applied
                session.registerThread(Thread.currentThread(), sourceUrl);
                updater.applyDocument(element, document);
                session.unregisterThread(Thread.currentThread());
            }
        }
        catch (ParserException pErr)
        {
            session.handleException(9,pErr);
        }
        finally
        {
            // Same dequeue-and-continue step as in requestFailed, done here whether parsing
            // succeeded, failed or was skipped.
            synchronized(updater.getPendingElements())
            {
                updater.getPendingElements().removeElementAt(0);
                updater.getPendingSources().removeElementAt(0);
                updater.loadNext();
            }

            // The pop is in the finally block, so an unchecked exception thrown while applying
            // the document does not leave the pushed context on the stack.
            if (contextMgr != null) contextMgr.popContext();
        }
    }

}
