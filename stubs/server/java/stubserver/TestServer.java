/*
 * Part of the stub backend (see StubServer): starts one server per Robolectric sandbox on a free
 * loopback port and points the app's address settings (api.root.url, rong.server.url) at it before
 * the app reads them.
 */
package stubserver;

public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = new StubServer(0);
                server.start(fi.iki.elonen.NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Set on each call: a test class in another Robolectric sandbox (another graphics mode) has a
        // server of its own, and the app's classes of this sandbox must reach this one.
        System.setProperty("api.root.url", server.rootUrl());
        System.setProperty("rong.server.url", server.rootUrl());
        return server;
    }
}
