package com.health.ajay.healthqo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import clinic.ClinicServer;

/** Starts the replacement clinic server once per test JVM and points the app's settings at it. */
public final class TestServer {
    private static ClinicServer server;

    private TestServer() {
    }

    public static synchronized ClinicServer start() throws Exception {
        if (server == null) {
            server = ClinicServer.start(0);
            String base = "http://127.0.0.1:" + server.port() + "/";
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
