package ma.ocp.otalent.models;

/**
 * Gaming level of a user: badge (Bronze, Silver, Gold), level name and the XP that unlocks it.
 */
public class Level {
    private String name;
    private String badgeLevel;
    private int unlockingXp;

    public String getName() {
        return name;
    }

    public String getBadgeLevel() {
        return badgeLevel;
    }

    public int getUnlockingXp() {
        return unlockingXp;
    }
}
