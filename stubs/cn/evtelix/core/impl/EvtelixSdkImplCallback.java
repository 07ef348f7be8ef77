/* Stand-in for the platform's core SDK: its account logout. */
package cn.evtelix.core.impl;

import android.app.Activity;

import cn.evtelix.core.entity.BackLoginInfo;

public class EvtelixSdkImplCallback {
    public interface LogoutCallBack {
        void onLogout();
    }

    /** Signs the user out, then tells the callback. */
    public static void logout(Activity activity, LogoutCallBack callBack) {
        BackLoginInfo.getInstance().userId = null;
        callBack.onLogout();
    }
}
