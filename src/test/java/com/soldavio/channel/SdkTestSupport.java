/*
 * Shared base of the tests. Before each test it starts a fresh SdkServer and sets the SDK's host
 * property to its url, so every request reaches it. The tests drive the app only through the main
 * looper: waitFor idles until a condition holds in real time, while pass moves the looper clock so
 * delayed tasks fall due. Tap helpers first pass 600 ms, and lookups read Robolectric's latest
 * dialog, toast, log and started intent. startMain must run before tap, and init before the login
 * helpers.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soldavio.okjoysdk.api.apiInterface.SoldaVioSdkDispatcher;
import com.soldavio.okjoysdk.app.SoldaVioSdkApplication;
import com.soldavio.okjoysdk.network.util.SoldaVioBaseNetworkUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;
import com.soldavio.okjoysdk.view.activity.SoldaVioLoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.SdkServer;

/**
 * Runs the program as it joins itself: the Application from the manifest, MainActivity as the
 * launcher starts it, and the server stand-in on a loopback port that the setting points at.
 */
public abstract class SdkTestSupport {
    /**
     * A new server per test, closed after it, so no orders, codes or settings carry over.
     */
    protected SdkServer server;
    /**
     * Set by startMain or directly by a test; tap reads it, so it must be set first.
     */
    protected MainActivity main;

    @Before
    public void startServer() {
        server = new SdkServer();
        // Set before any activity starts, so the SDK reads this address from its first request on.
        System.setProperty(SoldaVioBaseNetworkUtil.HOST_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.close();
    }

    protected MainActivity startMain() {
        // setup runs create, start and resume, so the demo's buttons are ready to be clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    /** Set when the program asks to end the process; the request is refused so the test goes on. */
    protected static volatile boolean exitAsked;

    /** Refuses System.exit from here on (the game's and the SDK's exit paths end the process). */
    @SuppressWarnings("removal")
    protected static void trapExit() {
        // checkPermission is empty, so every other permission is allowed; checkExit records the
        // request and throws, so the exit call fails with a SecurityException and the JVM keeps
        // running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitAsked = true;
                throw new SecurityException("exit " + status);
            }
        });
    }

    /** Changes a manifest meta-data value as read at run time (null removes it). */
    protected static void setMeta(String key, String value) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Robolectric's mutable package info is edited, so later meta-data reads through the
        // PackageManager see the change.
        android.os.Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        if (value == null) {
            metaData.remove(key);
        } else {
            metaData.putString(key, value);
        }
    }

    /** Sets the platform flag to aligames and builds the dispatcher as Application.onCreate would with that manifest. */
    protected static void useAligames() {
        setMeta("SOLDAVIO_PLATFORM", "_aligames");
        // Replacing the static dispatcher makes later SDK calls go to the dispatcher built from
        // the changed meta-data.
        SoldaVioSdkApplication.sdkDispatcher = new SoldaVioSdkDispatcher(RuntimeEnvironment.getApplication());
    }

    /** Starts from the channel's init screen, which opens MainActivity once the channel's init succeeds. */
    protected static MainActivity startChannel() {
        useAligames();
        SoldaVioAligamesInitActivity init = Robolectric.buildActivity(SoldaVioAligamesInitActivity.class).setup().get();
        // The init activity finishes when the channel's init succeeds; only then is MainActivity's
        // intent expected.
        waitFor("channel init", init::isFinishing);
        return started(MainActivity.class);
    }

    /** Draws a window into target/screenshots/NAME.png. */
    protected static void shot(View decor, String name) throws IOException {
        // A window that was never laid out has zero width; it is measured with at most 480 px each
        // way. For example, content needing 300 by 200 gets a 300 by 200 bitmap.
        if (decor.getWidth() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST);
            decor.measure(spec, spec);
            decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        // The result is ignored; the directory may already exist from an earlier shot.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Lets the test JVM end again (surefire ends its fork with System.exit). */
    @AfterClass
    @SuppressWarnings("removal")
    public static void untrapExit() {
        // Runs after each test class, so a trap set by trapExit lasts only for the class that set
        // it.
        if (System.getSecurityManager() != null) {
            System.setSecurityManager(null);
        }
    }

    /** Idles the main looper until cond holds, for 10 s at the most. */
    protected static void waitFor(String what, BooleanSupplier cond) {
        // The 10 s deadline is real time. Each round runs every task due on the main looper, tests
        // the condition, then sleeps 10 ms so network threads can post their replies.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final test after the deadline lets a condition that became true during the last sleep
        // still pass.
        assertTrue("timed out waiting for " + what, cond.getAsBoolean());
    }

    /** Moves the main looper's clock on, running what falls due (double-click guard, delays). */
    protected static void pass(long millis) {
        // Only the looper clock moves, so delayed tasks run at once without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the button of MainActivity with this id. */
    protected void tap(int id) {
        // Every tap is at least 600 ms of looper time after the previous one, which moves past the
        // double-click guard.
        pass(600);
        main.findViewById(id).performClick();
    }

    protected static Dialog dialog() {
        // The latest dialog may already be dismissed, which is why callers also check isShowing.
        return ShadowDialog.getLatestDialog();
    }

    protected static boolean dialogShows(String text) {
        Dialog d = dialog();
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
    }

    /** Taps the view showing this text in the latest dialog. */
    protected static void tapInDialog(String text) {
        pass(600);
        // Throws a NullPointerException when no shown view has this text.
        find(dialog().getWindow().getDecorView(), text).performClick();
    }

    protected static View find(View view, String text) {
        // Matches the whole trimmed text of a shown view, and never an EditText, so typed input
        // cannot pass for a label. The first match in child order wins.
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString().trim())
                && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Builds the activity that was last started, as the system would. */
    protected static <T extends Activity> T started(Class<T> type) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started
        // activity can be read once only.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static View view(Activity activity, String idName) {
        // The id is looked up by name at run time; the result is null when the activity's current
        // views hold no such id.
        return activity.findViewById(SoldaVioResourcesUtil.getId(activity, idName));
    }

    protected static String toast() {
        // null when no toast has been shown in this test.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static boolean logged(String tag, String text) {
        // Substring match, so "userId = " is true for any logged user id.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Types into a field of the SDK's screens (its inner EditText). */
    protected static void type(Activity activity, String idName, String text) {
        ((EditText) view(activity, idName).findViewById(SoldaVioResourcesUtil.getId(activity, "editText"))).setText(text);
    }

    protected static void tapView(Activity activity, String idName) {
        // Also waits 600 ms first, like tap.
        pass(600);
        view(activity, idName).performClick();
    }

    /** Login through the demo's button: age-rating prompt, then the login screen. */
    protected Activity openLogin() {
        tap(R.id.loginButton);
        // Waits for any shown dialog with "确定", the age prompt here, because no notice is
        // configured for these logins.
        waitFor("age-rating prompt", () -> dialogShows("确定"));
        tapInDialog("确定");
        return started(SoldaVioLoginActivity.class);
    }

    /** Logs in with a phone number and the SMS code the server issued; returns the user id the game got. */
    protected String loginWithPhone(String phone) {
        Activity login = openLogin();
        type(login, "phoneEditText", phone);
        tapView(login, "codeButton");
        waitFor("code screen", () -> view(login, "codeEditText") != null);
        type(login, "codeEditText", server.smsCode(phone, "free"));
        tapView(login, "nextButton");
        waitFor("login success", () -> logged("MainActivity", "userId = "));
        // Returns null when the server holds no phone field for user/freeLogin; otherwise it
        // returns the last user id logged.
        return server.field("user/freeLogin", "phone") == null ? null : lastUserId();
    }

    protected static String lastUserId() {
        // The last match wins, so after several logins the newest id is returned.
        String id = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            if (item.msg.startsWith("userId = ")) {
                id = item.msg.substring("userId = ".length());
            }
        }
        return id;
    }

    /** Init as the demo does it, agreeing to the privacy dialog, until the init listener succeeds. */
    protected void init() {
        tap(R.id.initButton);
        // Agreement is tapped only if the privacy dialog is showing, so the helper also works when
        // it does not appear.
        if (dialogShows("同意")) {
            tapInDialog("同意");
        }
        // The toast text is the init listener's success message.
        waitFor("init success", () -> "SDK 初始化成功".equals(toast()));
    }
}
