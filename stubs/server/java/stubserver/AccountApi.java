/*
 * Part of the stub backend (see StubServer): the endpoints of one area, state in memory.
 */
package stubserver;

public class AccountApi {
    private final StubServer server;

    AccountApi(StubServer server) {
        this.server = server;
    }
}
