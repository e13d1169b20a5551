package TordaRen;

/**
 * A trigger in the game; its timer calls tick() each time it fires.
 */
interface Trigger {
    /**
     * Called once each time the game's timer fires.
     */
    void tick();
}
