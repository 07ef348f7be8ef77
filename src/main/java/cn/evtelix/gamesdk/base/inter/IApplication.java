/*
 * Passes the game's Application to the channel, with the new base Context at attachBaseContext.
 */
package cn.evtelix.gamesdk.base.inter;

import android.app.Application;
import android.content.Context;

public interface IApplication {
    void attachBaseContext(Application application, Context context);

    void initApplication(Application application);
}
