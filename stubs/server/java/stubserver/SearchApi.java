/*
 * Part of the stub backend (see StubServer): the endpoints of one area, state in memory.
 */
package stubserver;

public class SearchApi {
    private final StubServer server;

    SearchApi(StubServer server) {
        this.server = server;
    }
}
