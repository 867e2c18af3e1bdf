/*
 * Names the keys of the game params map that IHbAdSync.loadAndShow takes; getValue gives the exact
 * string used as the key.
 */
package com.prirarel.common.game;

/**
 * The keys of the game params that a load-and-show request carries.
 */
public enum GameParam {
    REWARD_NAME("rewardName"),
    REWARD_AMOUNT("rewardAmount"),
    USER_ID("userId"),
    EXTRA("extra");

    private final String value;

    GameParam(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
