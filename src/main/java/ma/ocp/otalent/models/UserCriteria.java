/*
 * Fields are only written, through setters, and any field never set stays null. The lists are kept
 * by reference, so later changes to them alter the criteria.
 */
package ma.ocp.otalent.models;

import java.util.List;

import ma.ocp.otalent.enums.Department;
import ma.ocp.otalent.enums.Location;

/**
 * Search criteria for users by name, entities and sites.
 */
public class UserCriteria {
    private String name;
    private List<Department> entity;
    private List<Location> siteName;

    public void setName(String name) {
        this.name = name;
    }

    public void setEntity(List<Department> entity) {
        this.entity = entity;
    }

    public void setSiteName(List<Location> siteName) {
        this.siteName = siteName;
    }
}
