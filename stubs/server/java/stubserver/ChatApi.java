/*
 * Part of the stub backend (see StubServer): the endpoints of one area, state in memory.
 */
package stubserver;

public class ChatApi {
    private final StubServer server;

    ChatApi(StubServer server) {
        this.server = server;
    }
}
