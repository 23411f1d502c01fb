package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in helper shared by the ad SDK stand-ins under stubs/ (not part of any vendor SDK): the
 * network check, the main-looper post and the full-screen ad dialog that every stand-in uses.
 */
public final class StandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandIn() {
    }

    /** True when the device has an active, connected network. */
    public static boolean online(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Runs the callback later on the main looper, never inside the caller's call. */
    public static void later(Runnable callback) {
        MAIN.post(callback);
    }

    /**
     * Opens a full-screen ad over the activity: a tap on its content runs onClick, dismissing it
     * runs onDismiss.
     */
    public static Dialog showFullScreen(Activity activity, String text, final Runnable onClick, final Runnable onDismiss) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView content = new TextView(activity);
        content.setText(text);
        content.setTextColor(Color.WHITE);
        content.setBackgroundColor(Color.DKGRAY);
        content.setGravity(Gravity.CENTER);
        content.setOnClickListener(v -> onClick.run());
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
        return dialog;
    }
}
