package com.pritetix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


import com.pritetix.mobile.model.FarmLocation;
import com.pritetix.mobile.model.LoginRequest;
import com.pritetix.mobile.model.LoginResponse;
import com.pritetix.mobile.model.RegisterRequest;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.utils.SessionManager;
import com.pritetix.stub.backend.StubBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the stand-in backend runs in-process on a free port and the app's
 * base-URL setting points at it before the application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StubBackend backend;
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));

    @BeforeClass
    public static void startBackend() {
        backend = StubBackend.start(0);
        System.setProperty("pritetix.baseUrl", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        Class<T> cls;
        try {
            cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the screen to start another one, checks which, and opens it. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return launch(started[0]);
    }

    protected static String unique() {
        return String.format("%05d", SEQ.incrementAndGet() % 100000);
    }

    /** An account of the role made through the backend's register call, as the app's sign-up does. */
    protected static Account register(String role) {
        String n = unique();
        Account a = new Account();
        a.name = "Test " + role.charAt(0) + role.substring(1).toLowerCase() + " User";
        a.email = role.toLowerCase() + n + "@example.com";
        a.mobile = "071" + String.format("%07d", Integer.parseInt(n) * 7 % 10000000);
        a.password = "secret123";
        RegisterRequest request = new RegisterRequest(a.name, a.mobile, "19" + n + "1234", a.email,
                a.password, role);
        request.setFarmLocation(new FarmLocation("Dambulla", 7.86, 80.65));
        try {
            assertTrue(ApiClient.getApiService().registerFarmer(request).execute().isSuccessful());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return a;
    }

    /** Registers an account of the role and saves its session as the role's sign-in screen does. */
    protected static Account signIn(String role) {
        Account a = register(role);
        try {
            LoginResponse r = ApiClient.getApiService().login(new LoginRequest(a.email, a.password))
                    .execute().body();
            assertNotNull(r);
            SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
            session.saveAuthToken(r.getToken());
            session.saveUser(r.getUser());
            session.setLogin(true, role);
            session.setStaySignedIn(true);
            a.id = r.getUser().getId();
            a.token = r.getToken();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return a;
    }

    protected static final class Account {
        public String id, name, email, mobile, password, token;
    }
}
