/*
 * Stand-in for the platform's core SDK: the signed-in user, set by its account sign-in (not
 * rebuilt here). userId is null when nobody is signed in.
 */
package cn.evtelix.core.entity;

public class BackLoginInfo {
    private static final BackLoginInfo INSTANCE = new BackLoginInfo();

    public String userId;

    public static BackLoginInfo getInstance() {
        return INSTANCE;
    }
}
