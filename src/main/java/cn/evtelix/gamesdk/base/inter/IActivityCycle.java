/*
 * Repeats the game Activity's lifecycle and result callbacks to the channel, each with the
 * Activity that raised it; FuseSdkXiaomiTest expects onResume to make that Activity the one later
 * channel calls use.
 */
package cn.evtelix.gamesdk.base.inter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The game's Activity lifecycle, handed on to the channel.
 */
public interface IActivityCycle {
    void onStart(Activity activity);

    void onResume(Activity activity);

    void onReStart(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    /**
     * intent may be null, as in Activity.onActivityResult.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void onNewIntent(Activity activity, Intent intent);

    void onConfigurationChanged(Activity activity, Configuration configuration);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
