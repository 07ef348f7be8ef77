/*
 * Order steps for one GameChargeInfo; getOrderId answers through the given IRequestCallback
 * instead of a return value.
 */
package cn.evtelix.gamesdk.base.inter;

import android.app.Activity;

import cn.evtelix.gamesdk.base.entity.GameChargeInfo;

public interface IOrder {
    void getOrderId(Activity activity, GameChargeInfo gameChargeInfo, IRequestCallback requestCallback);

    void setPrePayOrderInfo(GameChargeInfo gameChargeInfo);
}
