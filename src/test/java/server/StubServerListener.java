package server;

import java.io.File;
import java.net.Socket;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Starts the stand-in of the app's servers (stubs/server) in its own process before the tests and stops it after
 * them (its log: stub-server.log beside the trust store, in the build folder); Surefire names this listener, and its
 * system properties point the app's connections at the server.
 */
public class StubServerListener extends RunListener {

    private Process server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        if (server != null) return;
        String port = System.getProperty("stub.server.port");
        File trust = new File(System.getProperty("javax.net.ssl.trustStore"));
        trust.delete();
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dhttp.proxyHost=", "-Dstub.server.parent=" + ProcessHandle.current().pid(), "-Dstub.im.port=" + System.getProperty("stub.im.port", "18766"), "-cp", System.getProperty("java.class.path"), "server.StubServer", port, trust.getPath())
                .redirectErrorStream(true).redirectOutput(new File(trust.getParentFile(), "stub-server.log")).start();
        for (int i = 0; i < 200; i++) {
            if (!server.isAlive()) throw new IllegalStateException("the server stand-in ended: see stub-server.log");
            try (Socket ignored = new Socket("localhost", Integer.parseInt(port))) {
                if (trust.exists()) return;
            } catch (java.io.IOException notYet) {
                // starting
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("the server stand-in did not start");
    }

    @Override
    public void testRunFinished(Result result) {
        if (server != null) server.destroy();
    }
}
