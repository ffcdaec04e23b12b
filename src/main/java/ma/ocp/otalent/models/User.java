/*
 * Holds a user's profile, gaming state (coins, points, current and next level, last and next coin)
 * and skills. All of it is read through getters with no setters, so app code cannot change a user
 * through this class. Identity is the id alone, which also decides equality of Project member
 * lists. DIFF_CALLBACK lets list adapters match rows by id and redraw only when a shown profile
 * field changes.
 */
package ma.ocp.otalent.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

import ma.ocp.otalent.enums.Department;
import ma.ocp.otalent.enums.Location;

/**
 * User profile with its gaming state and skills. Users are equal when their ids are equal.
 */
public class User {
    private Long id;
    private String firstName;
    private String lastName;
    private String jobTitle;
    private String picture;
    private Location site;
    private Department entity;
    private String workTeam;
    private int coins;
    private int points;
    private Level level;
    private Level nextLevel;
    private Coin lastCoin;
    private Coin nextCoin;
    private List<UserSkill> skills;
    private boolean managerRole;

    public Long getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getPicture() {
        return picture;
    }

    public Location getSite() {
        return site;
    }

    public Department getEntity() {
        return entity;
    }

    public String getWorkTeam() {
        return workTeam;
    }

    public int getCoins() {
        return coins;
    }

    public int getPoints() {
        return points;
    }

    public Level getLevel() {
        return level;
    }

    public Level getNextLevel() {
        return nextLevel;
    }

    public Coin getLastCoin() {
        return lastCoin;
    }

    public Coin getNextCoin() {
        return nextCoin;
    }

    public List<UserSkill> getSkills() {
        return skills;
    }

    public boolean isManagerRole() {
        return managerRole;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof User)) return false;
        // Two users with null ids are equal, and a user equals an older copy of itself whatever
        // else differs.
        return Objects.equals(id, ((User) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, matching equals.
        return Objects.hashCode(id);
    }

    public static final DiffUtil.ItemCallback<User> DIFF_CALLBACK = new DiffUtil.ItemCallback<User>() {
        @Override
        public boolean areItemsTheSame(@NonNull User oldUser, @NonNull User newUser) {
            // Both users must have an id; a null id on the old user throws NullPointerException.
            return oldUser.getId().equals(newUser.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull User oldUser, @NonNull User newUser) {
            // Only the name, job title and picture count; a change of coins, points, level, site
            // or skills leaves the row as drawn.
            return Objects.equals(oldUser.getFirstName(), newUser.getFirstName())
                    && Objects.equals(oldUser.getLastName(), newUser.getLastName())
                    && Objects.equals(oldUser.getJobTitle(), newUser.getJobTitle())
                    && Objects.equals(oldUser.getPicture(), newUser.getPicture());
        }
    };
}
