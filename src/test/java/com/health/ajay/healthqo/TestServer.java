package com.health.ajay.healthqo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import clinic.ClinicServer;

/**
 * Starts the replacement clinic server once per test JVM and points the app's settings at it,
 * through a pass-through proxy that lets a test give one call another reply.
 */
public final class TestServer {
    private static ClinicServer server;
    private static final Map<String, Map.Entry<Integer, String>> replies = new ConcurrentHashMap<>();

    private TestServer() {
    }

    public static synchronized ClinicServer start() throws Exception {
        replies.clear();
        if (server == null) {
            server = ClinicServer.start(0);
            HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            proxy.createContext("/", ex -> {
                byte[] in = ex.getRequestBody().readAllBytes();
                Map.Entry<Integer, String> reply = replies.get(ex.getRequestURI().getPath());
                if (reply != null && reply.getKey() == 0) {
                    ex.close(); // the connection drops with no reply
                    return;
                }
                byte[] out;
                int code;
                if (reply != null) {
                    code = reply.getKey();
                    out = reply.getValue().getBytes(StandardCharsets.UTF_8);
                } else {
                    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                            + ex.getRequestURI()).openConnection();
                    c.setRequestMethod(ex.getRequestMethod());
                    String type = ex.getRequestHeaders().getFirst("Content-Type");
                    if (type != null) {
                        c.setRequestProperty("Content-Type", type);
                    }
                    if (in.length > 0) {
                        c.setDoOutput(true);
                        c.getOutputStream().write(in);
                    }
                    code = c.getResponseCode();
                    InputStream body = code < 400 ? c.getInputStream() : c.getErrorStream();
                    out = body.readAllBytes();
                    ex.getResponseHeaders().set("Content-Type", c.getContentType());
                }
                ex.sendResponseHeaders(code, out.length);
                ex.getResponseBody().write(out);
                ex.close();
            });
            proxy.start();
            String base = "http://127.0.0.1:" + proxy.getAddress().getPort() + "/";
            System.setProperty("healthq.baseUrl", base);
            System.setProperty("healthq.url", base + "Api/");
            System.setProperty("healthq.paymentUrl", base + "doctorapp/index.php/Payment_gateway/");
            // Retrofit delivers callbacks on the main thread only on Dalvik, as on a phone.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform", true, TestServer.class.getClassLoader());
            } finally {
                System.setProperty("java.vm.name", vm);
            }
        }
        return server;
    }

    /** Until the next test starts, the Api call gets this reply; code 0 drops the connection. */
    public static void reply(String call, int code, String body) {
        replies.put("/Api/" + call, Map.entry(code, body));
    }

    /** Runs the main looper until the condition holds, as the replies of the server arrive. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            Thread.sleep(20);
        }
    }
}
