/*
 * Reports results as a code and a message; tests expect 0 on success and -1 on any refused or
 * failed payment.
 */
package cn.evtelix.gamesdk.base.inter;

import org.json.JSONObject;

/**
 * The game's answers from the channel; the game hands it in to init.
 */
public interface ImplCallback {
    void onInitFinish(int code, String msg);

    /**
     * Per the login test, data holds non-empty uid and session strings.
     */
    void onLoginSuccess(JSONObject data, String json, String extra);

    void onReLoginByFloatWindow(int code, String msg);

    void onPayFinish(int code, String msg);
}
