package TordaRen;

/**
 * 游戏中的触发器，每次定时调用 tick。
 */
interface Trigger {
    /**
     * Called once each time the game's timer fires.
     */
    void tick();
}
