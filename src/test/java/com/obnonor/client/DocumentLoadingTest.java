/*
 * Tests how DocumentUpdater loads XML documents into the element tree: resolving src against the
 * loading document, queueing, serving from cache, and reporting broken input while the remaining
 * work still applies. setUp redirects System.err into a buffer so each test can assert the exact
 * error lines, and tearDown puts the real stream back. Every test writes its files into a
 * temporary folder whose URI is the session base, starts loads, then calls awaitLoads until the
 * pending queue drains. The last test drives DocumentLoadListener by hand to check that a failed
 * apply still leaves the queue and the context stack balanced.
 */
package com.obnonor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obnonor.client.netservice.HttpResponse;
import com.obnonor.xml.Element;
import com.obnonor.xml.events.StructureChangeEvent;
import com.obnonor.xml.events.StructureChangeListener;

import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ja;

public class DocumentLoadingTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ClientSessionImpl session;
    private Element root;
    /**
     * Holds everything printed to System.err during one test; assertions match its "error N: "
     * lines.
     */
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();
    private PrintStream oldErr;

    @Before
    public void setUp() {
        // The real stream is kept so tearDown can restore it; without that, later tests would keep
        // printing into this test's buffer.
        oldErr = System.err;
        System.setErr(new PrintStream(err, true));
        // The session base is the temporary folder's URI, so relative names such as "main.xml"
        // resolve to the files that write creates.
        session = new ClientSessionImpl(folder.getRoot().toURI().toString());
        // bound as Main binds the root element
        root = Main.bindRoot(session, new ja(session.getUiContext())).getElement();
    }

    @After
    public void tearDown() {
        System.setErr(oldErr);
    }

    /**
     * Creates parent folders first so nested names like "sub/part.xml" work, writes the text as
     * UTF-8, and returns the file's URI.
     */
    private String write(String name, String xml) throws Exception {
        File file = new File(folder.getRoot(), name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(xml.getBytes("UTF-8"));
        out.close();
        return file.toURI().toString();
    }

    /**
     * Polls at most 500 times, 10 ms apart (about 5 seconds), then asserts the queue is empty, so
     * a load that never finishes fails the test instead of passing unnoticed.
     */
    private void awaitLoads() throws InterruptedException {
        for (int i = 0; i < 500 && !session.getDocumentUpdater().getPendingElements().isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertTrue(session.getDocumentUpdater().getPendingElements().isEmpty());
    }

    /**
     * Looks up the UI component that the content handler built for an element; tests call
     * getHandler directly where an element is expected to have no handler.
     */
    private Container peer(Element element) {
        return session.getUiContentHandler().getHandler(element).getUiComponent();
    }

    @Test
    public void srcLoadsRelativeToItsDocumentInQueueAndFromCache() throws Exception {
        // Both holders point at sub/part.xml, and part.xml names leaf.xml relative to sub/, so
        // leaf.xml resolves only if it is taken against part's own document and not against
        // main.xml.
        write("main.xml", "<panel><panel id='p' src='sub/part.xml'/><panel src='sub/part.xml'/></panel>");
        write("sub/part.xml", "<panel width='40'><panel src='leaf.xml'/></panel>");
        write("sub/leaf.xml", "<panel x='7' y='8' width='9' height='10'/>");
        session.getDocumentUpdater().load(root, "main.xml");
        awaitLoads();

        // Root's child 0 is the main panel; each holder's child 0 is the loaded part, whose first
        // child is the leaf holder, and that holder's child is the leaf panel.
        Element main = (Element) root.getChildren().elementAt(0);
        for (int i = 0; i < 2; i++) {
            Element holder = (Element) main.getChildren().elementAt(i);
            Element part = (Element) holder.getChildren().elementAt(0);
            Element leafPanel = (Element) ((Element) part.getChildren().elementAt(0)).getChildren().elementAt(0);
            // The loaded part's component must sit inside its holder's component.
            assertSame(peer(holder), peer(part).getParent());
            assertEquals(40, peer(part).getWidth());
            assertEquals(new java.awt.Rectangle(7, 8, 9, 10), peer(leafPanel).getBounds());
        }

        // a second load under the id "p" is served from the cache: the file is gone
        new File(folder.getRoot(), "sub/part.xml").delete();
        // The check runs straight after load returns, without awaitLoads, so the cached content
        // must already be appended by the time load returns.
        Element again = new Element("panel");
        again.setAttribute("id", "p");
        session.getDocumentUpdater().load(again, "sub/part.xml");
        assertEquals("panel", ((Element) again.getChildren().elementAt(0)).getLocalName());
        // Neither the loads nor the cache hit on the deleted file may print anything.
        assertEquals("", err.toString());
    }

    @Test
    public void brokenOrMissingDocumentsAreReportedAndTheQueueGoesOn() throws Exception {
        // The outer panel is never closed, so this document cannot parse.
        write("bad.xml", "<panel><panel></panel>");
        write("good.xml", "<panel width='12'/>");
        Element a = new Element("panel");
        Element b = new Element("panel");
        Element c = new Element("panel");
        // Three loads are queued in order; the two failures must not stop the third.
        session.getDocumentUpdater().load(a, "bad.xml");
        session.getDocumentUpdater().load(b, "missing.xml");
        session.getDocumentUpdater().load(c, "good.xml");
        awaitLoads();
        assertTrue(a.getChildren().isEmpty());
        assertTrue(b.getChildren().isEmpty());
        assertEquals(1, c.getChildren().size());
        // Exactly two lines are expected, both with code 9: one for the parse failure and one
        // naming the missing file; trim drops the final newline.
        String[] lines = err.toString().trim().split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0].startsWith("error 9: "));
        assertTrue(lines[1].startsWith("error 9: ") && lines[1].contains("missing.xml"));
    }

    @Test
    public void badAttributeAndUnknownTagAreReportedAndTheRestApplies() throws Exception {
        // x='abc' is not a number and bogus is no known tag, yet width and the inner panel must
        // still apply.
        write("doc.xml", "<panel x='abc' width='30'><bogus/><panel height='5'/></panel>");
        session.getDocumentUpdater().load(root, "doc.xml");
        awaitLoads();
        Element panel = (Element) root.getChildren().elementAt(0);
        assertEquals(30, peer(panel).getWidth());
        // The unknown tag stays in the element tree as child 0 but has no handler, so no component
        // is built for it.
        assertNull(session.getUiContentHandler().getHandler((Element) panel.getChildren().elementAt(0)));
        assertEquals(5, peer((Element) panel.getChildren().elementAt(1)).getHeight());
        // The panel's component holds only the inner panel's component; bogus added none.
        assertEquals(1, peer(panel).getComponentCount());
        String out = err.toString();
        // The error-8 line must quote the bad value, name the attribute between spaces and give
        // the tag in angle brackets; passing out as the message prints the whole output on
        // failure.
        assertTrue(out, out.contains("error 8: ") && out.contains("\"abc\"") && out.contains(" x ") && out.contains("<panel>"));
        assertTrue(out, out.contains("error 7: ") && out.contains("<bogus>"));
    }

    @Test
    public void failedApplyPopsTheContextItPushed() throws Exception {
        // The listener throws on every child added, so applying the loaded document to this
        // element fails inside requestCompleted.
        Element element = new Element("panel");
        element.addStructureChangeListener(new StructureChangeListener() {
            public void onChildAdded(StructureChangeEvent event) {
                throw new IllegalStateException("apply failed");
            }

            public void onChildRemoved(StructureChangeEvent event) {
            }
        });
        DocumentUpdater updater = session.getDocumentUpdater();
        // Registers element and source in the pending queues by hand, as load would, so the
        // listener can be driven directly without any network.
        updater.getPendingElements().addElement(element);
        updater.getPendingSources().addElement("x.xml");
        // "app" is the outer context; the listener pushes its own on top while it applies the
        // document.
        session.getContextContainerManager().pushContext("app");
        DocumentLoadListener listener = new DocumentLoadListener(session, false, element, "x.xml", updater);
        try {
            // The exception must propagate out of requestCompleted.
            listener.requestCompleted("x.xml", new HttpResponse("<panel/>".getBytes("UTF-8")));
            fail();
        } catch (IllegalStateException expected) {
        }
        // Even on failure the element is removed from the pending list.
        assertTrue(updater.getPendingElements().isEmpty());
        // One pop leaves no current context only if the listener popped its own; had it not, "app"
        // would still be current here.
        session.getContextContainerManager().popContext();
        assertNull(session.getContextContainerManager().getCurrentContext());
    }
}
