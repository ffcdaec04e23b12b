package ma.ocp.otalent.models;

/**
 * Objective of a project; the id is null for a new one.
 */
public class Objective {
    private Long id;
    private String name;

    public Objective() {
    }

    public Objective(String name) {
        this.name = name;
    }

    public Objective(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
