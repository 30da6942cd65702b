/*
 * Schedules a one-shot elapsed-realtime alarm that broadcasts a command intent to the nested
 * receiver, which on command 1 calls onPing on the object returned by f.a(). A single shared
 * instance, built on the first getInstance call, holds the AlarmManager and a PendingIntent
 * created on first use, which every scheduleAlarm call reuses. Because the same PendingIntent is
 * reused, each call replaces the pending alarm rather than adding another. The static alarmArmed
 * flag turns true when an alarm is set and false when the receiver runs. The receiver does not
 * schedule the next alarm itself.
 */
package anet.channel.heartbeat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import anet.channel.f;
import anet.channel.util.ALog;

import java.util.Calendar;

/**
 * 心跳管理
 */
public final class HeartbeatManager {

    private static HeartbeatManager instance = null;
    private Context context;

    /**
     * Indexed by intervalIndex, which only the constructor sets (to 0), so getInterval returns 20.
     */
    private static final int[] intervals = {20, 65, 70};

    private int intervalIndex;

    private long lastTickTime;

    private AlarmManager alarmManager;

    private PendingIntent pendingIntent;

    private boolean started = false;

    private static boolean alarmArmed = false;

    private int[] backoffCounts = {0, 0, 0};


    private HeartbeatManager(Context context){
        try{

            this.context = context;
            this.intervalIndex = 0;
            this.lastTickTime = System.currentTimeMillis();
            // Any failure here is caught and logged, leaving alarmManager null; scheduleAlarm then
            // returns without doing anything.
            this.alarmManager = (AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE);
        }
        catch(Throwable e){
            ALog.b("HeartbeatManager", null, e, new Object[0]);
        }
    }
    /**
     * Synchronized so concurrent first calls build one instance; a context passed after the first
     * call is ignored.
     */
    public static synchronized HeartbeatManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeartbeatManager(context);
        }
        return instance;
    }

    public final int getInterval() {
        return intervals[intervalIndex];
    }


    public final synchronized void scheduleAlarm(int interval){
        if(alarmManager == null){
            return;
        }
        if(lastTickTime < 0){
            lastTickTime = System.currentTimeMillis();
        }
        if(pendingIntent == null){
            Intent intent = new Intent(context, Receiver.class);
            intent.setAction("anetwork.channel.intent.action.COMMAND");
            intent.putExtra("command", 1);
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        }
        if (ALog.a(ALog.Level.D)) {
            ALog.a("heartbeat interval:" + interval + " ms", null, new Object[0]);
        }
        // The trigger time is elapsedRealtime plus interval milliseconds, e.g. 100000 + 20000 =
        // 120000; the Calendar only does the addition here.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(SystemClock.elapsedRealtime());
        calendar.add(Calendar.MILLISECOND, interval);
        // From KitKat on, set() may be deferred, so setExact is tried first and set() is used only
        // if setExact throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean exactSet = false;
            try {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME, calendar.getTimeInMillis(), pendingIntent);
                exactSet = true;
            } catch (Exception e) {
                ALog.c(e.toString(), null);
                e.printStackTrace();
            } finally{
                // fall back to an inexact alarm when the exact one could not be set
                if (!exactSet) {
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME, calendar.getTimeInMillis(), pendingIntent);
                }
            }
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, calendar.getTimeInMillis(), pendingIntent);
        }
        alarmArmed = true;
    }


    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ALog.a("[onReceive]", null, new Object[0]);
            alarmArmed = false;
            if ("anetwork.channel.intent.action.COMMAND".equals(intent.getAction())) {
                switch (intent.getIntExtra("command", -1)) {
                    case 1:
                        f.a().onPing();
                        break;
                }
            }
        }
    }

}
