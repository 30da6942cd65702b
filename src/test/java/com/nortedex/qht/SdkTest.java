/*
 * Checks two SDK pieces under Robolectric. The heartbeat manager schedules a single
 * elapsed-realtime alarm, and firing that alarm produces an [onPing] log under the anet tag.
 * TaggedLogger writes each message to Android's log at a matching priority and passes it to every
 * registered listener. It keeps doing the second even when its static level silences the first.
 */
package com.nortedex.qht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import anet.channel.heartbeat.HeartbeatManager;

import com.alibaba.sdk.android.ams.common.logger.LoggerListener;
import com.alibaba.sdk.android.ams.common.logger.TaggedLogger;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/** The heartbeat alarm and its ping, and TaggedLogger. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    @Test
    public void heartbeatAlarmPings() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        HeartbeatManager heartbeat = HeartbeatManager.getInstance(app);
        long now = SystemClock.elapsedRealtime();
        // Scheduling twice still leaves a single alarm in the shadow's list.
        heartbeat.scheduleAlarm(heartbeat.getInterval());
        heartbeat.scheduleAlarm(heartbeat.getInterval());
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.type);
        // Robolectric's clock does not move while the test runs, so the trigger time compares
        // exactly with the time read before scheduling.
        assertEquals(now + 20, alarm.triggerAtTime);
        assertTrue(ShadowLog.getLogsForTag("anet").stream().noneMatch(log -> log.msg.equals("[onPing]")));
        alarms.fireAlarm(alarm);
        // Firing the alarm posts work to the main looper, and idle runs it before the log is
        // checked.
        Host.idle();
        assertTrue(ShadowLog.getLogsForTag("anet").stream().anyMatch(log -> log.msg.equals("[onPing]")));
    }

    @Test
    public void taggedLoggerLogsAndTellsListeners() {
        List<String> heard = new ArrayList<>();
        TaggedLogger.addListener(listener("a", heard));
        TaggedLogger.addListener(listener("b", heard));
        TaggedLogger log = TaggedLogger.forTag("SdkTest");
        Throwable boom = new IllegalStateException("boom");
        log.debug("d1");
        log.info("i1");
        log.warn("w1", boom);
        log.error("e1");
        log.logInfo("i2", 7);
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("SdkTest");
        // The numbers are Android log priorities: 3 debug, 4 info, 5 warn, 6 error. logInfo writes
        // at info, so both i1 and i2 show 4.
        assertEquals(Arrays.asList("3 d1", "4 i1", "5 w1", "6 e1", "4 i2"),
                items.stream().map(item -> item.type + " " + item.msg).collect(Collectors.toList()));
        assertSame(boom, items.get(2).throwable);
        // Each message reaches listener a, then b. The last field is 7 only for logInfo and 0 for
        // the other calls.
        assertEquals(Arrays.asList("a d d1 0", "b d d1 0", "a i i1 0", "b i i1 0", "a w w1 0", "b w w1 0",
                "a e e1 0", "b e e1 0", "a i i2 7", "b i i2 7"), heard);
        // Below the threshold only Android's log is silenced; listeners still hear every message.
        TaggedLogger.logLevel = -1;
        try {
            log.error("e2");
        } finally {
            // logLevel is static, so the finally block restores 3 even if the call throws.
            TaggedLogger.logLevel = 3;
        }
        // Still 5 log entries: e2 never reached Android's log, yet the listeners still got it.
        assertEquals(5, ShadowLog.getLogsForTag("SdkTest").size());
        assertEquals("b e e2 0", heard.get(heard.size() - 1));
    }

    private static LoggerListener listener(String name, List<String> heard) {
        // A dynamic proxy records every interface call as the name, the method name, argument 1
        // and argument 3, so no method has to be written out.
        return (LoggerListener) Proxy.newProxyInstance(LoggerListener.class.getClassLoader(),
                new Class<?>[] {LoggerListener.class}, (proxy, method, args) -> {
                    heard.add(name + " " + method.getName() + " " + args[1] + " " + args[3]);
                    return null;
                });
    }
}
