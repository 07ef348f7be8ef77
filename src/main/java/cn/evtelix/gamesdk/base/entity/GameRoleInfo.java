package cn.evtelix.gamesdk.base.entity;

/**
 * Role data from the game; this channel only passes it through.
 */
public class GameRoleInfo {
}
