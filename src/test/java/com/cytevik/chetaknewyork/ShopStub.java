package com.cytevik.chetaknewyork;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Base of the tests: runs the service stand-in (stubs/shop_service.py) with its own fresh data for
 * each test class, points the app at it through the "base.url" property, and waits for the app's
 * background calls.
 */
public abstract class ShopStub {
    /**
     * freePort stores the chosen port in the system property "stub.port". If this class is
     * initialized again in the same JVM, it reads that port back, so base.url and the running
     * process still agree.
     */
    private static final int PORT = freePort();
    private static Process process;
    /** Every line the stand-in printed since it started. */
    public static final List<String> LOG = new ArrayList<>();

    static {
        // Set in the static initializer, before any test creates an activity that reads base.url.
        System.setProperty("base.url", "http://127.0.0.1:" + PORT + "/service_v8.asmx");
    }

    @BeforeClass
    public static void startStub() throws Exception {
        start();
    }

    @AfterClass
    public static void stopStub() throws Exception {
        stop();
    }

    /** The "App" preferences, where the app keeps its session. */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("App", Context.MODE_PRIVATE);
    }

    private static int freePort() {
        String given = System.getProperty("stub.port");
        if (given != null) {
            return Integer.parseInt(given);
        }
        // Port 0 lets the OS pick a free port. The socket is closed before python binds it, so the
        // port is only likely still free.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("stub.port", String.valueOf(socket.getLocalPort()));
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void start() throws Exception {
        // Stops any running process first, so each start gives a new process with fresh data.
        stop();
        // Cleared so logged() only sees lines from this process.
        LOG.clear();
        // stderr is merged into stdout, so python errors land in LOG, and one reader drains both
        // so the child never blocks on a full pipe.
        process = new ProcessBuilder("python3", "stubs/shop_service.py", "--port", String.valueOf(PORT))
                .redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        final CountDownLatch ready = new CountDownLatch(1);
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) {
                    synchronized (LOG) {
                        LOG.add(line);
                    }
                    if (line.startsWith("listening")) {
                        ready.countDown();
                    }
                }
            } catch (IOException ignored) {
            }
        });
        // A daemon thread does not keep the JVM alive. It ends when the stream closes after
        // destroy().
        reader.setDaemon(true);
        reader.start();
        // Waits for the "listening" line. After 20 s it fails and reports everything the process
        // printed.
        if (!ready.await(20, TimeUnit.SECONDS)) {
            throw new IllegalStateException("stand-in did not start: " + LOG);
        }
    }

    public static void stop() throws InterruptedException {
        if (process != null) {
            process.destroy();
            // Waits for the process to exit, so the port is released before the next start() binds
            // it.
            process.waitFor();
            process = null;
        }
    }

    /**
     * Signs in through the app's login screen, as a user does, so the session the stand-in
     * issued is stored; returns the login screen.
     */
    public static MainActivity signIn(String user, String password) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etUserName)).setText(user);
        ((EditText) activity.findViewById(R.id.etPass)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        settle();
        return activity;
    }

    /** Signs the proxy login in and opens its home screen with the intent the login started. */
    public static ProxyHomeActivity signInProxyHome() throws InterruptedException {
        ProxyHomeActivity proxy = Robolectric.buildActivity(ProxyHomeActivity.class,
                shadowOf(signIn("proxy1", "pass2")).getNextStartedActivity()).setup().get();
        settle();
        return proxy;
    }

    /** Picks the spinner row (0 = placeholder), taps "View as" and returns the started intent. */
    public static Intent viewAs(ProxyHomeActivity proxy, int row) {
        ((Spinner) proxy.findViewById(R.id.spinnerUserList)).setSelection(row);
        // Spinner selection callbacks are posted to the main looper. Without idling, the click
        // would see the old selection.
        shadowOf(Looper.getMainLooper()).idle();
        proxy.findViewById(R.id.btnViewAsProxyUser).performClick();
        // Null when nothing was started, as for the placeholder row.
        return shadowOf(proxy).getNextStartedActivity();
    }

    /** Lets the app's chained service calls finish and runs their callbacks. */
    public static void settle() throws InterruptedException {
        // SERIAL_EXECUTOR runs tasks in order, so the no-op runs only after the background calls
        // queued before it. Idling then runs their callbacks, which may queue the next call. Eight
        // rounds cover a chain of up to eight calls.
        for (int i = 0; i < 8; i++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            // The result is ignored: after 30 s the loop goes on without failing.
            done.await(30, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits up to ten seconds for a log line of the stand-in that contains all the parts. */
    public static boolean logged(String... parts) throws InterruptedException {
        // 100 polls of 100 ms give 10 s. Idling between polls lets main-thread callbacks start
        // further calls.
        for (int i = 0; i < 100; i++) {
            synchronized (LOG) {
                for (String line : LOG) {
                    boolean all = true;
                    for (String part : parts) {
                        all &= line.contains(part);
                    }
                    if (all) {
                        return true;
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return false;
    }
}
