/*
 * Both public checks go through isDue, which compares the day number stored for a key with the day
 * of the given time and stores the new day when they differ. The first call on a day returns true,
 * and later calls that day return false.
 */
package heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, in the app's preferences, the UTC day of the last global heartbeat and of the last
 * heartbeat of each SDK tag. A heartbeat is due once a day: asking records it as sent.
 */
final class HeartbeatStorage {

  private static final String PREFERENCES_NAME = "heartbeat_storage";
  private static final String GLOBAL_KEY = "global";
  private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

  private final SharedPreferences preferences;

  private HeartbeatStorage(Context context) {
    preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
  }

  static HeartbeatStorage getInstance(Context context) {
    return new HeartbeatStorage(context);
  }

  boolean hasSdkHeartbeat(String heartbeatTag, long millis) {
    return isDue("sdk:" + heartbeatTag, millis);
  }

  boolean hasGlobalHeartbeat(long millis) {
    return isDue(GLOBAL_KEY, millis);
  }

  private boolean isDue(String key, long millis) {
    // Integer division by 86,400,000: millis 172,800,001 gives day 2, as does every value up to
    // 259,199,999.
    long day = millis / DAY_MILLIS;
    // contains is checked first because getLong's default of 0 would equal day 0, making a key
    // that was never stored look already recorded.
    if (preferences.contains(key) && preferences.getLong(key, 0) == day) {
      return false;
    }
    preferences.edit().putLong(key, day).apply();
    return true;
  }
}
