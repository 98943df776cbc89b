/*
 * Part of the stub backend (see StubServer): the endpoints of one area, state in memory.
 */
package stubserver;

public class ProfileApi {
    private final StubServer server;

    ProfileApi(StubServer server) {
        this.server = server;
    }
}
