package anet.channel.util;

import android.util.Log;

/**
 * Stand-in for the outside network SDK's logger: writes to Android's log. Each message is
 * followed by its sequence number (when given) and key/value pairs.
 */
public class ALog {
    private static final String TAG = "anet";

    public enum Level {
        V, D, I, W, E
    }

    public static volatile Level level = Level.D;

    public static boolean a(Level l) {
        return l.ordinal() >= level.ordinal();
    }

    public static void a(String msg, String seq, Object... kv) {
        if (a(Level.D)) {
            Log.d(TAG, format(msg, seq, kv));
        }
    }

    public static void b(String msg, String seq, Throwable t, Object... kv) {
        if (a(Level.E)) {
            Log.e(TAG, format(msg, seq, kv), t);
        }
    }

    public static void c(String msg, String seq) {
        if (a(Level.W)) {
            Log.w(TAG, format(msg, seq));
        }
    }

    private static String format(String msg, String seq, Object... kv) {
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        if (seq != null) {
            sb.append(" [seq:").append(seq).append(']');
        }
        for (int i = 0; i + 1 < kv.length; i += 2) {
            sb.append(' ').append(kv[i]).append('=').append(kv[i + 1]);
        }
        return sb.toString();
    }
}
