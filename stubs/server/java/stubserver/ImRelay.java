/*
 * Part of the stub backend (see StubServer): the endpoints of one area, state in memory.
 */
package stubserver;

public class ImRelay {
    private final StubServer server;

    ImRelay(StubServer server) {
        this.server = server;
    }
}
