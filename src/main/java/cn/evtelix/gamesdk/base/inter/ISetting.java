/*
 * One setter through which the game gives the channel its notify URL.
 */
package cn.evtelix.gamesdk.base.inter;

public interface ISetting {
    void setChannelNotifyUrl(String url);
}
