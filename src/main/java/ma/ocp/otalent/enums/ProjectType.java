/*
 * Gives each project type a singular and a plural display label, e.g. "Startup" and "Startups".
 */
package ma.ocp.otalent.enums;

public enum ProjectType {

    SITUATION("Situation Mouvement", "Situations Mouvement"),
    STARTUP("Startup", "Startups"),
    RUN("Projet Run", "Projets Run"),
    TRANSVERSE("Projet Transverse", "Projets Transverses");

    private String niceName;
    private String plural;

    ProjectType(String niceName, String plural) {
        this.niceName = niceName;
        this.plural = plural;
    }

    public String getNiceName() {
        return niceName;
    }

    /**
     * Enum constants are single shared instances, so this setter changes the label for every
     * holder of the constant for the rest of the process.
     */
    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public String getPlural() {
        return plural;
    }

    public void setPlural(String plural) {
        this.plural = plural;
    }
}
