package ma.ocp.otalent.models;

/**
 * Funding history row; no member of it is read anywhere yet.
 */
public class FundHistory {
}
