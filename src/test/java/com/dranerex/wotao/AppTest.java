/*
 * Shared base for the Robolectric tests. Before each test it makes sure the HTTP server listens on
 * the port of MyUrl.HOST, and it sets the shared static login and home state back to logged out.
 * Replies come in asynchronously, so waitUntil alternates running the main looper with short real
 * sleeps until a condition holds, and fails after ten seconds. register and login go through the
 * real screens, so they depend on those screens' view ids, on a successful registration finishing
 * its screen, and on Code holding the text last drawn.
 */
package com.dranerex.wotao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dranerex.wotao.activity.LoginActivity;
import com.dranerex.wotao.activity.RegisterActivity;
import com.dranerex.wotao.url.MyUrl;
import com.dranerex.wotao.utils.Code;
import com.dranerex.wotao.utils.PublicStaticData;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.StubServer;

/** Shared setup: the backend stand-in on MyUrl's port, a clean app state, and waits for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetApp() throws Exception {
        StubServer.ensureRunning(URI.create(MyUrl.HOST).getPort());
        // Static fields outlive a single test, so each test starts logged out, with no cookies and
        // no pending home address or refresh; toTop is left alone.
        PublicStaticData.userId = "";
        PublicStaticData.mainUrl = "";
        PublicStaticData.Refresh = false;
        PublicStaticData.cookieStore = null;
    }

    /** Runs the main looper until the condition holds, as replies arrive from the server. */
    protected static void waitUntil(BooleanSupplier condition) {
        // A real-time limit; the looper's clock does not move here.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs main-thread tasks that are already due, such as reply callbacks, without
            // advancing the looper clock.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Gives background threads a moment to deliver the next reply.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next toast and gives its text. */
    protected static String toast() {
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        // Cleared after reading, so the next call waits for a new toast instead of returning this
        // one again.
        ShadowToast.reset();
        return text;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String newName() {
        // "u" plus the first 8 hex digits of a random UUID, such as u3f2a9c1b, 9 characters in
        // all.
        return "u" + UUID.randomUUID().toString().substring(0, 8);
    }

    /** Registers an account through the register screen; gives its name. */
    protected static String register(String pass) {
        String name = newName();
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        type(activity, R.id.register_activity_email_edit, name + "@example.com");
        type(activity, R.id.register_activity_user_name_edit, name);
        type(activity, R.id.register_activity_pass_edit, pass);
        // Relies on the register screen having drawn a code while starting.
        type(activity, R.id.register_activity_code_edit, Code.getInstance().getCode());
        click(activity, R.id.register_activity_sure_lay);
        // Success shows as the screen finishing; its toast is cleared so callers start with none
        // pending.
        waitUntil(activity::isFinishing);
        ShadowToast.reset();
        return name;
    }

    /** Logs in through the login screen; gives the screen after the reply. */
    protected static LoginActivity login(String name, String pass) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        type(activity, R.id.login_activity_account_edit, name);
        type(activity, R.id.login_activity_pass_edit, pass);
        click(activity, R.id.login_activity_login_lay);
        // The reply toast is left in place for the caller's toast().
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return activity;
    }

    /** A new account, logged in; gives its name. */
    protected static String signUpAndLogIn() {
        String name = register("pw");
        login(name, "pw");
        assertEquals("登录成功", toast());
        return name;
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
