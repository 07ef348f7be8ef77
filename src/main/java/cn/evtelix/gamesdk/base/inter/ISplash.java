/*
 * Tests expect onLoadImage at once and onSuccess on a later main-looper turn.
 */
package cn.evtelix.gamesdk.base.inter;

import android.app.Activity;

public interface ISplash {
    void initWelcomeActivity(Activity activity, IWelcome iWelcome);
}
