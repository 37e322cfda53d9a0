// Stand-in of the app's servers: the Login requests (see StubServer).
package server;

class LoginApi {

    static void register(StubServer server, Store store) {
    }
}
