/*
 * Gathers the fields of a verdict on a mining request: a comment, the request id, a MiningStatus
 * verdict, a performance value, a skill level and a workload.
 */
package ma.ocp.otalent.models;

import ma.ocp.otalent.enums.SkillLevel;

public class MiningVerdictRequest {
    String comment;
    /**
     * Primitive, so it reads 0 until set.
     */
    long miningRequestId;
    MiningStatus miningVerdict;
    int performance;
    SkillLevel skillLevel;
    int workLoad;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * A call with a plain long picks this overload.
     */
    public void setMiningRequestId(long miningRequestId) {
        this.miningRequestId = miningRequestId;
    }

    public int getPerformance() {
        return performance;
    }

    public void setPerformance(int performance) {
        this.performance = performance;
    }

    public SkillLevel getSkillLevel() {
        return skillLevel;
    }

    public void setSkillLevel(SkillLevel skillLevel) {
        this.skillLevel = skillLevel;
    }

    public int getWorkLoad() {
        return workLoad;
    }

    public void setWorkLoad(int workLoad) {
        this.workLoad = workLoad;
    }

    public long getMiningRequestId() {
        return miningRequestId;
    }

    /**
     * Unboxes the Long into the primitive field, so a null argument throws NullPointerException.
     */
    public void setMiningRequestId(Long id) {
        this.miningRequestId = id;
    }

    public MiningStatus getMiningVerdict() {
        return miningVerdict;
    }

    public void setMiningVerdict(MiningStatus miningVerdict) {
        this.miningVerdict = miningVerdict;
    }
}
