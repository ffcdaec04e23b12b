/*
 * Lists the states a mined item can be in. Each state carries a French display label that
 * getNiceName returns.
 */
package ma.ocp.otalent.models;

public enum MiningStatus {
    APPROVED("Approuvé"),
    REJECTED("Rejeté"),
    PENDING("En attente"),
    EXPIRED("Expiré"),
    WAITING_MINING("Validation en cours"),
    WAITING_TEAM_APPROVAL("Qualification en cours"),
    WAITING_EVALUATION("Evaluation en cours"),
    EVALUATED("Evalué"),
    WAITING_FEEDBACK("En attente de feedback"),
    APPROVED_BY_MINER("Validé")
    ;
    public String getNiceName() {
        return niceName;
    }

    /**
     * Changes the label on the shared enum constant, so the new text shows wherever that constant
     * is used.
     */
    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    String niceName;
    MiningStatus(String niceName){
        this.niceName=niceName;
    }
}
