/*
 * Part of the stub backend (see StubServer): the endpoints of one area, state in memory.
 */
package stubserver;

public class ContactsApi {
    private final StubServer server;

    ContactsApi(StubServer server) {
        this.server = server;
    }
}
