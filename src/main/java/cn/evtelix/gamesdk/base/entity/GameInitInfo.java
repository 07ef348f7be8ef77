package cn.evtelix.gamesdk.base.entity;

/**
 * Init data from the game; this channel only passes it through.
 */
public class GameInitInfo {
}
