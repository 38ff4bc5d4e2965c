package com.jalroza.sple_learning;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalroza.sple_learning.stubserver.StubServer;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.SharedPrefs;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the replacement server running, a fresh database, app state and event bus, and ways to wait for
 * the app. Conscrypt off: first among the JVM's providers, it keeps the server's JSSE from a TLS handshake.
 */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {
    private static final Map<Field, Object> initialState = new HashMap<>();
    /** The app's Rx calls (io and new-thread schedulers) run here, counted, so that settle() can wait until they are answered. */
    private static final AtomicInteger rxRunning = new AtomicInteger();
    private static final ExecutorService rxPool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "rx-app");
        t.setDaemon(true);
        return t;
    });
    private static final Executor rxCounted = r -> {
        rxRunning.incrementAndGet();
        rxPool.execute(() -> {
            try { r.run(); } finally { rxRunning.decrementAndGet(); }
        });
    };
    private static final Scheduler rxScheduler = Schedulers.from(rxCounted);
    protected StubServer server;

    @Before
    public void freshApp() throws Exception {
        server = StubServer.start();
        RxJavaPlugins.setIoSchedulerHandler(s -> rxScheduler);
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> rxScheduler);
        Field db = DatabaseHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        reset(EventBus.class, "defaultInstance", null);
        // A click re-enables clicks by a post that a test's end may drop: each test starts enabled.
        reset(DebouncingOnClickListener.class, "enabled", true);
        for (Field f : AppState.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
            f.setAccessible(true);
            if (!initialState.containsKey(f)) initialState.put(f, f.get(null));
            else f.set(null, initialState.get(f));
        }
    }

    /** AsyncTasks run one at a time: once this one ran, none of the test's is left to touch the next test's database or state. */
    @After
    public void drainTasks() throws Exception {
        drainAsyncTasks();
    }

    private static void drainAsyncTasks() throws Exception {
        FutureTask<Void> last = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(last);
        last.get(20, TimeUnit.SECONDS);
    }

    /** Lets the app's background work finish (the queued AsyncTasks run, the Rx calls answered), then runs the main looper. */
    protected static void settle() throws Exception {
        drainAsyncTasks();
        waitFor("the Rx calls", () -> rxRunning.get() == 0);
    }

    private static void reset(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** What a successful login leaves behind (LoginTask), "Remember me" ticked. */
    protected void loggedIn(String user, String password) {
        SharedPrefs.saveUserLogin(RuntimeEnvironment.getApplication(), user, password);
        SharedPrefs.saveUserCredentials(RuntimeEnvironment.getApplication(), user, password);
    }

    /** What a successful login without "Remember me" leaves behind (LoginTask): the remembered id cleared. */
    protected void loggedInNotRemembered(String user, String password) {
        SharedPrefs.saveUserLogin(RuntimeEnvironment.getApplication(), user, password);
        SharedPrefs.clearUserCredentials(RuntimeEnvironment.getApplication());
    }

    /** Takes the device online (a connected Wi-Fi network) or offline. */
    protected static void online(boolean on) {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper until the condition holds: background tasks and server calls finish meanwhile. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, plain or built on the app's toast layout; "" when none. */
    protected static String toast() {
        if (ShadowToast.getLatestToast() == null) return "";
        View v = ShadowToast.getLatestToast().getView();
        TextView custom = v == null ? null : v.findViewById(R.id.tv_toast);
        return custom != null ? custom.getText().toString() : String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> toast().contains(text));
    }

    /** The next activity the given one started, waiting for it. */
    protected static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The server's rows under key; none before the first is added. */
    protected JsonArray rows(String key) {
        return server.state().has(key) ? server.state().getAsJsonArray(key) : new JsonArray();
    }

    /** The server's first row under key whose field holds value; null when none. */
    protected JsonObject find(String key, String field, String value) {
        for (JsonElement e : rows(key))
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }
}
