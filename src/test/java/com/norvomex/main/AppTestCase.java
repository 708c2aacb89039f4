package com.norvomex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norvomex.main.database.DBHelper;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.util.JavaUtil;
import com.norvomex.main.util.LocalBroadcast;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: the server stand-in runs for each test class, and the engine's part is
 * played through JavaUtil as the engine calls it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Statics that would otherwise keep the previous test's application or activity. */
    @Before
    public void resetStatics() throws ReflectiveOperationException {
        AppConst.isMMKVInit = false;
        Norvomex.instance = null;
        Norvomex.engineValues.clear();
        Norvomex.engineCalls.clear();
        // the busy flags of requests left in flight, the earlier activities' local receivers, the earlier database
        for (Field f : ApiRequests.class.getDeclaredFields()) {
            if (f.getType() == boolean.class && Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                f.setBoolean(null, false);
            }
        }
        clearStatic(LocalBroadcastManager.class, "mInstance");
        clearStatic(LocalBroadcast.class, "localBroadcast");
        clearStatic(DBHelper.class, "instance");
    }

    private static void clearStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until the condition holds: the server's replies arrive on IO threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }

    /** The main activity, as the launch leaves it. */
    protected static Norvomex startNorvomex() {
        return Robolectric.buildActivity(Norvomex.class).setup().get();
    }

    /** The intent of the screen `from` started last, which must be of the expected class. */
    protected static Intent nextStarted(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static JavaUtil engine() {
        return (JavaUtil) JavaUtil.getInstance();
    }
}
