/*
 * Maps each department constant to its display label and back, and lists every label in
 * declaration order, for example to fill a picker or to turn a stored label into a constant.
 */
package ma.ocp.otalent.enums;

import java.util.ArrayList;
import java.util.List;

public enum Department {

    AGRONOMIE("Agronomie"),
    MARKETING("Marketing"),
    VENTES("Ventes"),
    PRODUCTION("Production"),
    SUPPLY_CHAIN("Supply chain"),
    BUSINESS_DEVELOPMENT("Business Development"),
    DIGITAL_OFFICE("Digital Office"),
    COMMUNICATION_BRANDING("Communication & Branding"),
    FINANCE_CONTROLEGESTION("Finance - Contrôle de Gestion"),
    CAPITAL_HUMAIN("Capital Humain"),
    ACHATS("Achat"),
    COMPTABILITE("Comptabilité");

    private String value;

    Department(String value) {
        this.value = value;
    }

    /**
     * Linear, exact and case-sensitive match on the label, so fromValue("Achat") gives ACHATS; a
     * label with no match, or a null argument, returns null.
     */
    public static Department fromValue(String value) {
        for (Department b : Department.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        return null;
    }

    public static List<String> getNames() {
        List<String> departments = new ArrayList<>();
        for (Department department : Department.values()) {
            departments.add(department.value);
        }
        return departments;
    }

    public String getValue() {
        return value;
    }
}
