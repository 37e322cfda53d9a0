// Stand-in of the app's servers: the Config requests (see StubServer).
package server;

class ConfigApi {

    static void register(StubServer server, Store store) {
    }
}
