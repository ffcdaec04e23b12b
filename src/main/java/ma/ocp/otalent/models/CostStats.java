package ma.ocp.otalent.models;

/**
 * Budget of a project split into capex, opex and human resources, with their total.
 */
public class CostStats {
    private double capex;
    private double opex;
    private double rh;
    private double total;

    public double getCapex() {
        return capex;
    }

    public double getOpex() {
        return opex;
    }

    public double getRh() {
        return rh;
    }

    public double getTotal() {
        return total;
    }
}
