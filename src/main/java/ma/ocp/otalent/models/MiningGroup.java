package ma.ocp.otalent.models;

import ma.ocp.otalent.enums.MiningType;

/**
 * Group a mining request belongs to, with its kind.
 */
public class MiningGroup {
    private Long id;
    private MiningType type;

    public Long getId() {
        return id;
    }

    public MiningType getType() {
        return type;
    }
}
