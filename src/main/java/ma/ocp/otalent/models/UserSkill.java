package ma.ocp.otalent.models;

import ma.ocp.otalent.enums.SkillLevel;

/**
 * A skill of a user with the level reached in it.
 */
public class UserSkill {
    private Skill skill;
    private SkillLevel skillLevel;

    public Skill getSkill() {
        return skill;
    }

    public SkillLevel getSkillLevel() {
        return skillLevel;
    }
}
