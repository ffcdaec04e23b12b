/*
 * Maps each site constant to its display label, with reverse lookup by label and a list of every
 * label in declaration order.
 */
package ma.ocp.otalent.enums;

import java.util.ArrayList;
import java.util.List;

public enum Location {

    BENGUERIR("Benguerir"),
    JORF_LASFAR("Jorf Lasfar"),
    KHOURIBGA("Khouribga"),
    LAAYOUNE("Laayoune"),
    SAFI("Safi"),
    SIEGE("Casablanca"),
    YOUSSOUFIA("Youssoufia");

    private String value;

    Location(String value) {
        this.value = value;
    }

    /**
     * Matches the label, not the constant name: fromValue("Casablanca") returns SIEGE, while
     * "Siege" returns null.
     */
    public static Location fromValue(String value) {
        for (Location b : Location.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        return null;
    }

    /**
     * Builds a new list on each call.
     */
    public static List<String> getNames() {
        List<String> locations = new ArrayList<>();
        for (Location location : Location.values()) {
            locations.add(location.value);
        }
        return locations;
    }

    public String getValue() {
        return value;
    }


}
