package com.evlaro.realsteelfit;

import android.os.Looper;

import java.io.File;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server of stubs/server on the port SERVER_URL names, with a fresh store
 * from its seed, and waits for the app's replies by running the main looper.
 */
public final class StandInServer {
    static final int PORT = 8080;

    private StandInServer() {
    }

    /** Stops a server started earlier by this JVM and starts a new one from the seed. */
    public static void restart() throws Exception {
        stop();
        if (listening()) {
            throw new IllegalStateException("port " + PORT + " is taken by another process: stop it first");
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process server = new ProcessBuilder(java, "stubs/server/ApiServer.java", String.valueOf(PORT))
                .redirectErrorStream(true)
                .redirectOutput(new File("target/server.log"))
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        long end = System.currentTimeMillis() + 30000;
        while (!listening()) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("stand-in server did not start, see target/server.log");
            }
            Thread.sleep(100);
        }
    }

    /** Stops the server started earlier by this JVM, so that requests can no longer reach it. */
    public static void stop() {
        ProcessHandle.current().children()
                .filter(p -> p.info().commandLine().orElse("").contains("ApiServer"))
                .forEach(p -> { p.destroy(); p.onExit().join(); });
    }

    private static boolean listening() {
        try (Socket ignored = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds, as replies arrive from the server. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
