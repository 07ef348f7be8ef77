package cn.evtelix.gamesdk.base.inter;

/**
 * The game's answer for an order request; the channel calls nothing on it.
 */
public interface IRequestCallback {
}
