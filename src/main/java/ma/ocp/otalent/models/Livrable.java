/*
 * Holds only a name; the no-argument constructor leaves it null, and nothing can change it later.
 */
package ma.ocp.otalent.models;

/**
 * Deliverable of a project.
 */
public class Livrable {
    private String name;

    public Livrable() {
    }

    public Livrable(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
