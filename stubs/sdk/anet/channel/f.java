package anet.channel;

import anet.channel.util.ALog;

/**
 * Stand-in for the outside network SDK's session center, which the heartbeat pings. It has no
 * sessions here, so a ping is logged.
 */
public class f {
    private static final f INSTANCE = new f();

    public static f a() {
        return INSTANCE;
    }

    public void onPing() {
        ALog.a("[onPing]", null);
    }
}
