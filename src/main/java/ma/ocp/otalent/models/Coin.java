package ma.ocp.otalent.models;

/**
 * Coin step of a user's wallet: its value and the XP that unlocks it.
 */
public class Coin {
    private int value;
    private int unlockingXp;

    public int getValue() {
        return value;
    }

    public int getUnlockingXp() {
        return unlockingXp;
    }
}
