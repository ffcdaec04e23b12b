package ma.ocp.otalent.models;

import java.util.List;

/**
 * Search criteria for users by skill domain, skill names and usages.
 */
public class SkillCriteria {
    private String domain;
    private List<String> name;
    private List<String> usage;

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setName(List<String> name) {
        this.name = name;
    }

    public void setUsage(List<String> usage) {
        this.usage = usage;
    }
}
