package com.jh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jh.config.DAUAdPlatDistribConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: an Activity, the main looper's clock, the network, a recording listener.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static Activity activity() {
        // setup() runs the activity through create, start and resume, so views attached to it are
        // live and take clicks.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs what is due on the main looper now. */
    public static void idle() {
        // Tasks scheduled for later stay queued, and the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the content of the full-screen ad on show, and gives its dialog. */
    public static Dialog tapShownAd() {
        // Needs a dialog on show; with none, getLatestDialog gives null and this throws. The tap
        // goes to the first child of the content.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        return dialog;
    }

    /**
     * Connects or drops the active network (wifi); the stand-ins then fail with their network
     * error. The device's other networks stay as they are.
     */
    public static void setOnline(boolean online) {
        // DetailedState has a constant named like each State, so valueOf cannot fail for CONNECTED
        // or DISCONNECTED.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()),
                ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    /** A listener of the given type that records each call as its method name, ":" and its text argument. */
    @SuppressWarnings("unchecked")
    public static <T> T recorder(Class<T> type, List<String> events) {
        // Every call answers null, so the type's methods must return void or an object; a
        // primitive return type would throw on unboxing.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder event = new StringBuilder(method.getName());
            // Non-string arguments are left out, and so is a null string, since null is no String.
            // An empty text still adds the ':', so such a call records as "name:".
            for (Object arg : args == null ? new Object[0] : args) {
                if (arg instanceof String) {
                    event.append(':').append(arg);
                }
            }
            events.add(event.toString());
            return null;
        });
    }

    public static DAUAdPlatDistribConfig plat(int platId, String adIdVals) {
        // Only platId and adIdVals are set; every other field stays as a new config has it.
        DAUAdPlatDistribConfig config = new DAUAdPlatDistribConfig();
        config.platId = platId;
        config.adIdVals = adIdVals;
        return config;
    }

    /** The views of the given type under root, depth first. */
    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself counts when it matches. Children are searched before the next sibling.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Puts a static field of a process-wide singleton back to its first value, as in a new process. */
    public static void resetStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        // Call it from @Before, since static state otherwise carries over from one test to the
        // next.
        Field field = type.getDeclaredField(name);
        // Lets private fields be written; a static final field would still throw on set.
        field.setAccessible(true);
        field.set(null, value);
    }
}
