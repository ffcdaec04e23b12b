/*
 * Declares thirteen kinds of timeline action, from project edits to unlocked rewards.
 */
package ma.ocp.otalent.enums;

public enum TimelineActionType {
    CREATE_PROJECT,
    EDIT_PROJECT,
    ADD_ACTION,
    EDIT_ACTION,
    ADD_TASK,
    EDIT_TASK,
    INVITE_MEMBER,
    COIN_UNLOCKED,
    XP_WON,
    ADD_SKILL,
    ADD_EXPERIENCE,
    BADGE_UNLOCKED,
    LEVEL_UNLOCKED
}
