/*
 * Estimates server time without a network call. syncServerTime stores a server timestamp and the
 * boot-relative clock reading at that moment; currentTimeMillis then adds the time elapsed since.
 * Before any sync it returns the device clock.
 */
package app.device;

import android.os.SystemClock;

/**
 * 服务器时间同步管理类
 */
public final class ServerTime {
    public static long serverTimeMillis;
    public static long elapsedBaseMillis;
    public static final ServerClock instance = new ServerClock();

    /** The server's time now, as the reader stamps its books. */
    public static long now() {
        return instance.currentTimeMillis();
    }

    public static final long getElapsedBaseMillis() {
        return elapsedBaseMillis;
    }

    public static final long getServerTimeMillis() {
        return serverTimeMillis;
    }

    public static final void setElapsedBaseMillis(long value) {
        ServerTime.elapsedBaseMillis = value;
    }

    public static final void setServerTimeMillis(long value) {
        ServerTime.serverTimeMillis = value;
    }

    /** The server's time now, as listening stamps its steps. */
    public static long currentServerTime() {
        return instance.currentTimeMillis();
    }

    public static final class ServerClock {

        public ServerClock() {
            super();
        }

        // 未同步过服务器时间时返回本地时间
        public final long currentTimeMillis() {
            if (ServerTime.getServerTimeMillis() == 0L) {
                return System.currentTimeMillis();
            }
            // elapsedRealtime keeps counting during sleep and ignores changes to the wall clock.
            // Example: sync to 1,000,000 at elapsed 5,000, and at elapsed 8,000 this returns
            // 1,003,000.
            long elapsed = SystemClock.elapsedRealtime() - ServerTime.getElapsedBaseMillis();
            return ServerTime.getServerTimeMillis() + elapsed;
        }

        public final void syncServerTime(long serverTime) {
            // A server time of 0 is stored the same as never having synced.
            ServerTime.setServerTimeMillis(serverTime);
            ServerTime.setElapsedBaseMillis(SystemClock.elapsedRealtime());
        }
    }
}
