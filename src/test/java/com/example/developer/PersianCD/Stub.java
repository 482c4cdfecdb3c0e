package com.example.developer.PersianCD;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.developer.PersianCD.service.login.Login;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import stub.api.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stub API server, which ApiClient is pointed at, and waiting for its
 * replies, which Retrofit and Picasso hand to the main looper from their own threads.
 */
public final class Stub {
    private static ApiServer server;
    private static int port;
    private static HttpServer refusing;

    /** The running server with its data as in the file; started (again) when needed. */
    public static ApiServer server() throws IOException {
        if (refusing != null) {
            refusing.stop(0);
            refusing = null;
        }
        if (server == null) {
            server = new ApiServer(port);
            String url = server.url();
            port = Integer.parseInt(url.substring(url.lastIndexOf(':') + 1));
            ApiClient.baseUrl = url;
        }
        server.load();
        return server;
    }

    /** Stops the server until the next server() call, so that requests fail. */
    public static void stop() {
        server.stop();
        server = null;
    }

    /** Stops the server and answers every request with HTTP 500 until the next server() call. */
    public static void refuse() throws IOException {
        stop();
        refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        refusing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        refusing.start();
    }

    /** Signs the data file's user in, so that Login holds a token. */
    public static void signIn() {
        Login login = new Login(RuntimeEnvironment.getApplication());
        login.login("user@example.com", "secret");
        until(() -> login.getToken() != null);
    }

    /** Runs the main looper until done holds; fails after 10 s. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            sleep();
        }
        fail("timed out");
    }

    /** Runs the main looper for a while, for replies that change nothing a test can wait for. */
    public static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /** Whether a TextView under root (a Snackbar's too) shows text. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
