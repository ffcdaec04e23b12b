/*
 * Maps one row of the Room table. Room reads and writes these private columns through the getters
 * and setters, so every column needs both.
 */
package ma.ocp.otalent.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of the Room table "skill", as received from the skills reference endpoint.
 */
@Entity(tableName = "skill")
public class SkillEntity {
    /**
     * The key is not generated: each row keeps the id it was given, and an id that was never set
     * stays 0.
     */
    @PrimaryKey
    private long id;
    private String name;
    private String domain;
    private String type;
    private String usage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }
}
