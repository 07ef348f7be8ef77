/*
 * Receives the splash image with the channel name, then a success message.
 */
package cn.evtelix.gamesdk.base.inter;

/**
 * The game's splash screen; the game hands it in to initWelcomeActivity.
 */
public interface IWelcome {
    void onLoadImage(String image, String channelName);

    void onSuccess(String msg);
}
