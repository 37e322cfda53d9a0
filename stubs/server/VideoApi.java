// Stand-in of the app's servers: the Video requests (see StubServer).
package server;

class VideoApi {

    static void register(StubServer server, Store store) {
    }
}
