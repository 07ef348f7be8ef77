/*
 * Implementations answer through the ImplCallback given to init, so init must come first; the
 * tests then drive login, charge, reLogin and exit, and read getUserId from the core's signed-in
 * user.
 */
package cn.evtelix.gamesdk.base.inter;

import android.app.Activity;

import cn.evtelix.gamesdk.base.entity.GameChargeInfo;
import cn.evtelix.gamesdk.base.entity.GameInitInfo;

/**
 * The channel contract that the game calls for init, account, payment and exit.
 */
public interface IFuse {
    void init(Activity activity, GameInitInfo info, ImplCallback callback);

    void login(Activity activity);

    void reLogin(Activity activity);

    void charge(Activity activity, GameChargeInfo gameChargeInfo);

    boolean hasExitView(Activity activity);

    void showExitView(Activity activity);

    String getUserId();

    String getChannelName();

    String getChannelVersion();

    boolean isResumeLogin();

    /**
     * Tests expect this to be forwarded only after init has run.
     */
    void onUserAgreedAgreement(Activity activity);
}
