/*
 * Stand-in for Xiaomi's game-center SDK (sign-in, billing, exit dialog), which is not rebuilt here.
 * Sign-in answers 0 with a new guest account each time and payment answers unpaid, unless a caller
 * sets the code of the next call; the exit dialog always answers dismissed. Each answers on the
 * calling thread.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final int PAY_UNPAID = -1;
    private static final int EXIT_DISMISSED = 10000;
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private Integer nextLoginCode;
    private Integer nextPayCode;
    private Activity lastActivity;
    private MiBuyInfo lastBuyInfo;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        lastActivity = activity;
        int code = nextLoginCode == null ? 0 : nextLoginCode;
        nextLoginCode = null;
        listener.finishLoginProcess(code, code == 0
                ? new MiAccountInfo("guest_" + UUID.randomUUID(), UUID.randomUUID().toString()) : null);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        lastActivity = activity;
        lastBuyInfo = buyInfo;
        int code = nextPayCode == null ? PAY_UNPAID : nextPayCode;
        nextPayCode = null;
        listener.finishPayProcess(code);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        lastActivity = activity;
        listener.onExit(EXIT_DISMISSED);
    }

    public void onUserAgreed(Activity activity) {
        lastActivity = activity;
    }

    /** Sets the code that the next sign-in answers. */
    public void setNextLoginCode(int code) {
        nextLoginCode = code;
    }

    /** Sets the code that the next payment answers; for tests alone. */
    public void setNextPayCode(int code) {
        nextPayCode = code;
    }

    /** The Activity of the latest call. */
    public Activity getLastActivity() {
        return lastActivity;
    }

    public MiBuyInfo getLastBuyInfo() {
        return lastBuyInfo;
    }
}
