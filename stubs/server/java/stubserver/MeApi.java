/*
 * Part of the stub backend (see StubServer): the endpoints of one area, state in memory.
 */
package stubserver;

public class MeApi {
    private final StubServer server;

    MeApi(StubServer server) {
        this.server = server;
    }
}
