/*
 * Stand-in for the platform's core SDK, whose own payment flow is not rebuilt here: pay logs the
 * order and takes no payment.
 */
package cn.evtelix.core;

import android.app.Activity;
import android.util.Log;

import cn.evtelix.gamesdk.base.entity.GameChargeInfo;

public class EvtelixCoreSdk {
    private static final EvtelixCoreSdk INSTANCE = new EvtelixCoreSdk();

    public static EvtelixCoreSdk getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, GameChargeInfo info) {
        Log.i("EvtelixCoreSdk", "pay order " + info.getOrderId() + " amount " + info.getAmount()
                + " from " + activity.getClass().getSimpleName() + ": no payment taken");
    }
}
