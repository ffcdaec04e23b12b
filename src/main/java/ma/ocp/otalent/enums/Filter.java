/*
 * Ties each search filter to a display label and a drawable resource, with lookup by label and a
 * list of all constants.
 */
package ma.ocp.otalent.enums;

import java.util.ArrayList;
import java.util.List;

import ma.ocp.otalent.R;

public enum Filter {

    MEMBER("Collaborateurs", R.drawable.ic_face_24px),
    PROJECT("Projets", R.drawable.ic_work_24px),
    SITE("Sites", R.drawable.ic_navigation_24px);

    private String value;
    private int resource;

    Filter(String value,int resource) {
        this.value = value;
        this.resource = resource;
    }

    /**
     * Exact match on the label, so "Sites" gives SITE; an unknown or null label returns null.
     */
    public static Filter fromValue(String value) {
        for (Filter b : Filter.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        return null;
    }

    /**
     * Returns a new list of the constants themselves, not their labels, in declaration order.
     */
    public static List<Filter> getNames() {
        List<Filter> filters = new ArrayList<>();
        for (Filter filter : Filter.values()) {
            filters.add(filter);
        }
        return filters;
    }

    public String getValue() {
        return value;
    }

    public int getResource() {
        return resource;
    }
}
