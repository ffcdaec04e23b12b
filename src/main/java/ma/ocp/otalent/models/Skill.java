package ma.ocp.otalent.models;

/**
 * Skill from the reference list, also read back from the Room table "skill" (the columns of
 * SkillEntity). Equal by id; shown by name.
 */
public class Skill extends SkillEntity {

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Skill)) return false;
        return getId() == ((Skill) o).getId();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getId());
    }

    @Override
    public String toString() {
        return getName();
    }
}
