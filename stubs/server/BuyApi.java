// Stand-in of the app's servers: the Buy requests (see StubServer).
package server;

class BuyApi {

    static void register(StubServer server, Store store) {
    }
}
