// Stand-in of the app's servers: one HTTP proxy on this machine that the app reaches through the JVM's proxy
// settings (http(s).proxyHost / proxyPort). CONNECT tunnels are answered with TLS under a certificate made for the
// named host (signed by a CA that the trust store names), then every request is answered by the handler registered
// for its path (Api classes in this folder), from what the request sends and what earlier requests stored.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StubServer {

    /** One request as the app sent it. */
    public static class Request {
        public String method, host, path, query = "";
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        public JsonObject json;

        public String param(String name) {
            String value = params.get(name);
            if (value == null && json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                value = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return value;
        }

        public String param(String name, String fallback) {
            String value = param(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        /** The value of a cookie the app sent (ppu, uid ...). */
        public String cookie(String name) {
            String cookies = header("cookie");
            if (cookies == null) return null;
            for (String part : cookies.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) return part.substring(eq + 1).trim();
            }
            return null;
        }
    }

    /** An answer: status, content type, body, extra headers. */
    public static class Response {
        public int status = 200;
        public String type = "application/json;charset=utf-8";
        public byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public static Response json(Object value) {
            Response r = new Response();
            r.body = (value instanceof String ? (String) value : GSON.toJson(value)).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        /** A picture, as PNG. */
        public static Response png(java.awt.image.BufferedImage image) throws IOException {
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            Response r = new Response();
            r.type = "image/png";
            r.body = png.toByteArray();
            return r;
        }

        /** The usual envelope: {"respCode":0,"errMsg":"","respData":data}. */
        public static Response ok(Object data) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("respCode", 0);
            envelope.addProperty("errMsg", "");
            envelope.add("respData", GSON.toJsonTree(data));
            return json(envelope);
        }

        /** The envelope of a refusal: respCode (not 0) and the message that the app shows. */
        public static Response error(int code, String message) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("respCode", code);
            envelope.addProperty("errMsg", message);
            envelope.add("respData", null);
            return json(envelope);
        }

        public static Response status(int status, String text) {
            Response r = json(text);
            r.status = status;
            r.type = "text/plain;charset=utf-8";
            return r;
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static final Gson GSON = new Gson();
    /** Handlers by path; a key ending in '*' matches a path prefix. */
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final Certificates certificates;
    private ServerSocket serverSocket;

    public StubServer(File trustStore) throws Exception {
        certificates = new Certificates(trustStore);
        Store store = new Store();
        LoginApi.register(this, store);
        ConfigApi.register(this, store);
        BuyApi buy = BuyApi.register(this, store);
        PayApi pay = PayApi.register(this, store);
        VideoApi.register(this, store);
        ImApi.register(this, store);
        WebApi.register(this);
        ReportApi.register(this, store, pay, buy);
        CheckApi.register(this, store, buy);
    }

    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    public int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool.execute(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    pool.execute(() -> serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
        log("stub server on " + serverSocket.getLocalPort());
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
        pool.shutdownNow();
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String first = readLine(in);
            if (first == null || first.isEmpty()) return;
            String[] parts = first.split(" ");
            if (parts[0].equals("CONNECT")) {
                String host = parts[1].substring(0, parts[1].lastIndexOf(':'));
                while (!readLine(in).isEmpty()) {
                    // proxy headers
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLContext context = certificates.contextFor(host);
                SSLSocket tls = (SSLSocket) context.getSocketFactory().createSocket(s, host, s.getPort(), true);
                tls.setUseClientMode(false);
                tls.startHandshake();
                exchange(new BufferedInputStream(tls.getInputStream()), tls.getOutputStream(), host, null);
            } else {
                exchange(in, out, null, first);
            }
        } catch (Exception e) {
            if (!(e instanceof IOException)) e.printStackTrace();
        }
    }

    /** Answers the requests of one connection (kept alive) until it closes. */
    private void exchange(InputStream in, OutputStream out, String tunnelHost, String firstLine) throws Exception {
        String line = firstLine;
        while (true) {
            if (line == null) line = readLine(in);
            if (line == null || line.isEmpty()) return;
            Request request = readRequest(in, line, tunnelHost);
            line = null;
            Response response;
            try {
                response = dispatch(request);
            } catch (Exception e) {
                e.printStackTrace();
                response = Response.status(500, String.valueOf(e));
            }
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(response.status).append(response.status == 200 ? " OK" : " Error").append("\r\n");
            head.append("Content-Type: ").append(response.type).append("\r\n");
            head.append("Content-Length: ").append(response.body.length).append("\r\n");
            for (Map.Entry<String, String> h : response.headers.entrySet()) {
                head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            }
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            if (!request.method.equals("HEAD")) out.write(response.body);
            out.flush();
        }
    }

    Response dispatch(Request request) throws Exception {
        Handler handler = routes.get(request.path);
        if (handler == null) {
            String best = null;
            for (String key : routes.keySet()) {
                if (key.endsWith("*") && request.path.startsWith(key.substring(0, key.length() - 1))
                        && (best == null || key.length() > best.length())) {
                    best = key;
                }
            }
            handler = best == null ? null : routes.get(best);
        }
        if (handler == null) {
            log("no handler: " + request.method + " " + request.host + request.path + " " + request.params);
            return Response.status(404, "not found: " + request.path);
        }
        Response response = handler.handle(request);
        log(request.method + " " + request.host + request.path + " " + request.params + " -> " + response.status);
        return response;
    }

    private static Request readRequest(InputStream in, String first, String tunnelHost) throws IOException {
        Request r = new Request();
        String[] parts = first.split(" ");
        r.method = parts[0];
        String target = parts[1];
        String header;
        while ((header = readLine(in)) != null && !header.isEmpty()) {
            int colon = header.indexOf(':');
            if (colon > 0) r.headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
        }
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int start = target.indexOf("//") + 2;
            int slash = target.indexOf('/', start);
            r.host = target.substring(start, slash < 0 ? target.length() : slash);
            target = slash < 0 ? "/" : target.substring(slash);
        } else {
            r.host = tunnelHost != null ? tunnelHost : r.header("host");
        }
        if (r.host != null && r.host.contains(":")) r.host = r.host.substring(0, r.host.indexOf(':'));
        int q = target.indexOf('?');
        r.path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) {
            r.query = target.substring(q + 1);
            parseForm(r.query, r.params);
        }
        String length = r.header("content-length");
        if (length != null) {
            r.body = in.readNBytes(Integer.parseInt(length));
        } else if ("chunked".equalsIgnoreCase(r.header("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int size;
            while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                body.write(in.readNBytes(size));
                readLine(in);
            }
            readLine(in);
            r.body = body.toByteArray();
        }
        String type = r.header("content-type");
        String text = new String(r.body, StandardCharsets.UTF_8).trim();
        if (type != null && type.contains("x-www-form-urlencoded")) {
            parseForm(text, r.params);
        } else if (type != null && type.contains("multipart/form-data")) {
            Multipart.parse(type, r.body, r.params);
        } else if (text.startsWith("{")) {
            try {
                r.json = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                // not JSON after all
            }
        }
        return r;
    }

    static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') line.write(c);
        }
        if (c == -1 && line.size() == 0) return null;
        return line.toString(StandardCharsets.UTF_8);
    }

    /** Runs the server by itself: {@code java -cp <class path> server.StubServer [port] [trust store file]}. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.server.port", 18765);
        File trust = new File(args.length > 1 ? args[1] : System.getProperty("stub.server.truststore", "target/stub-trust.p12"));
        new StubServer(trust).start(port);
        // started for a test run: ends with that run's process, even when it dies without stopping the server
        Long parent = Long.getLong("stub.server.parent");
        if (parent != null) ProcessHandle.of(parent).ifPresentOrElse(p -> p.onExit().thenRun(() -> System.exit(0)), () -> System.exit(0));
        Thread.currentThread().join();
    }
}
