/*
 * Plain mutable holder for one charge: the game fills it through setters and hands it to
 * IFuse.charge, and any field left unset stays null or 0.
 */
package cn.evtelix.gamesdk.base.entity;

/**
 * An order that the game charges. The amount counts 100 as 1 yuan; payInside "1" pays through the
 * channel, any other value through the core SDK.
 */
public class GameChargeInfo {
    private String orderId;
    /**
     * FuseSdkXiaomiTest expects the channel path to refuse 99 and 150 and to pay 600 as 6.
     */
    private int amount;
    private String payInside;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getPayInside() {
        return payInside;
    }

    public void setPayInside(String payInside) {
        this.payInside = payInside;
    }
}
