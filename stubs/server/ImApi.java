// Stand-in of the app's servers: the Im requests (see StubServer).
package server;

class ImApi {

    static void register(StubServer server, Store store) {
    }
}
