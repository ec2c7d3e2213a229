/*
 * Base for the app's Robolectric tests. Before each test it picks a free loopback port, once per
 * JVM, and points the app at it through the sogs.endpoint property. It then starts
 * stubs/sogs_service.py on that port with a database file under target/ and polls until the port
 * accepts connections; after each test it ends that process. The static helpers start screens,
 * type, read text, field errors and toasts, follow started intents, answer dialogs, cut the
 * network and bind list rows. await advances the main looper so replies from other threads get
 * delivered.
 */
package com.ixvovel.sogs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvovel.sogs.Activity.Login;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Starts the service stand-in of stubs/ anew for each test, with the app pointed at it, and drives screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Chosen once and kept for the whole JVM, so the endpoint property set with it stays valid.
     */
    private static int port;
    /**
     * The running service process, ended by stopService.
     */
    private static Process service;
    private static File serviceData;

    @Before
    public void startService() throws Exception {
        if (port == 0) {
            // Binding to port 0 makes the system pick a free loopback port; the socket is closed
            // right away so the service can bind it.
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = free.getLocalPort();
            }
            System.setProperty("sogs.endpoint", "http://127.0.0.1:" + port + "/Sogs.asmx/");
        }
        // Named by port, e.g. target/service-54321.db, so every test in the JVM gives the script
        // the same path; serviceRows reads it.
        serviceData = new File("target/service-" + port + ".db").getAbsoluteFile();
        // The script gets the port and database path as arguments; its output and errors go to
        // target/service.log.
        service = new ProcessBuilder("python3", "stubs/sogs_service.py", "" + port, serviceData.getPath())
                .redirectErrorStream(true).redirectOutput(new File("target/service.log")).start();
        // Retries every 50 ms; the 101st failed try, about 5 s in, rethrows the last IOException.
        for (int tries = 0; ; tries++) {
            try (Socket ignored = new Socket(InetAddress.getLoopbackAddress(), port)) {
                // A connection that succeeds means the service is listening; the socket closes at
                // once.
                return;
            } catch (IOException e) {
                if (tries == 100) throw e;
                Thread.sleep(50);
            }
        }
    }

    @After
    public void stopService() throws InterruptedException {
        service.destroy();
        // Waiting for exit lets the port be bound again by the next test's process.
        service.waitFor();
    }

    /** Rows of the stand-in's own data, to see what the app stored there. */
    public static Cursor serviceRows(String sql, String... args) {
        // Opens the file read-only on each call; the cursor reflects what the service has written
        // so far.
        return SQLiteDatabase.openDatabase(serviceData.getPath(), null, SQLiteDatabase.OPEN_READONLY).rawQuery(sql, args);
    }

    /** Runs the main looper until the condition holds: the service and Picasso answer on other threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each advancing the looper clock by 100 ms and sleeping 20 ms of real
        // time, about 10 s; the final assert fails with "timed out" if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static <T extends Activity> T start(Class<T> screen) {
        // setup takes the screen through create, start and resume, so its views and listeners are
        // ready.
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static Intent nextScreen() {
        // Each call takes one started intent off the queue and returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen that the app asked for last, as Android would. */
    public static Activity follow() throws ClassNotFoundException {
        Intent intent = nextScreen();
        // The target class comes from the intent's component, and the same intent is handed to the
        // new screen.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void logIn(String userName, String password) throws InterruptedException {
        Login login = start(Login.class);
        type(login, R.id.edtLoginUserName, userName);
        type(login, R.id.edtLoginPass, password);
        // Clearing old toasts makes the wait below end only on a toast from this login.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        // Success finishes the login screen and failure shows a toast; either ends the wait.
        await(() -> login.isFinishing() || toast() != null);
    }

    /** Answers the dialog that the app shows last. */
    public static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        // Idling runs work the click handler posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void goOffline() {
        ConnectivityManager networks = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each known network is replaced with one in DISCONNECTED state and not connected.
        for (NetworkInfo network : networks.getAllNetworkInfo()) {
            shadowOf(networks).setNetworkInfo(network.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    network.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
        }
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        // Searches the whole window, so views outside the content layout are found too.
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String error(Activity screen, int inputId) {
        CharSequence error = ((TextInputLayout) screen.findViewById(inputId)).getError();
        // Null when the layout has no error set.
        return error == null ? null : error.toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The row at this position of the list, bound by the list's adapter. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is built and bound rather than reading laid-out children, so any position
        // can be read without scrolling or layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
