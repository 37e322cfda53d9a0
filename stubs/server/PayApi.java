// Stand-in of the app's servers: the Pay requests (see StubServer).
package server;

class PayApi {

    static void register(StubServer server, Store store) {
    }
}
