/*
 * Declares one call for each backend operation that presenters use: projects, tasks, timesheet
 * imputations, team dashboards, mining requests, users, skills and devices. Each method mirrors a
 * GetDataService endpoint and carries the same cookie and token headers. It passes the parsed
 * result to a NetworkService.NetworkServiceCallBack typed to the response, or Void where the
 * endpoint returns no body. Some methods take plain arguments where the endpoint wants a request
 * object, and a few use names that differ from their GetDataService counterparts.
 */
package ma.ocp.otalent.networks;

import okhttp3.ResponseBody;

import java.util.Date;
import java.util.List;

import ma.ocp.otalent.models.Action;
import ma.ocp.otalent.models.CostStats;
import ma.ocp.otalent.models.CostStatsRequest;
import ma.ocp.otalent.models.Device;
import ma.ocp.otalent.models.Experience;
import ma.ocp.otalent.models.FundHistory;
import ma.ocp.otalent.models.History;
import ma.ocp.otalent.models.ImputationFilterDate;
import ma.ocp.otalent.models.ImputationObject;
import ma.ocp.otalent.models.InvitationObject;
import ma.ocp.otalent.models.ListResponse;
import ma.ocp.otalent.models.MiningRequest;
import ma.ocp.otalent.models.MiningStat;
import ma.ocp.otalent.models.MiningVerdictRequest;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.models.ProjectTask;
import ma.ocp.otalent.models.Skill;
import ma.ocp.otalent.models.SkillCriteria;
import ma.ocp.otalent.models.SkillEntity;
import ma.ocp.otalent.models.TaskProgress;
import ma.ocp.otalent.models.TeamMemberItem;
import ma.ocp.otalent.models.TeamProjectItem;
import ma.ocp.otalent.models.TeamTimesheet;
import ma.ocp.otalent.models.Timesheet;
import ma.ocp.otalent.models.TimesheetDashboardStats;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.models.UserCriteria;
import ma.ocp.otalent.services.NetworkService;

/**
 * Every method returns at once and reports its result through callBack. Here cookie comes before
 * token, as in GetDataService, so the two are forwarded in the same order.
 */
public interface ApiHelper {
    /**
     * Maps to POST users/experiences/add with the experience as the body; unlike
     * getUserExperiences, no user id is passed.
     */
    void addExperience(String cookie, String token, Experience experience, final NetworkService.NetworkServiceCallBack<Void> callBack);

    /**
     * The whole list goes in one POST users/skills/add body, and the callback gets Void because
     * that endpoint returns no body.
     */
    void addSkills(String cookie, String token, List<Skill> skills, final NetworkService.NetworkServiceCallBack<Void> callBack);

    /**
     * Only the page is sent, because GET projects takes no size argument, so the client never sets
     * the page length.
     */
    void getAllProjects(String cookie, String token, int page, final NetworkService.NetworkServiceCallBack<ListResponse<Project>> callBack);

    /**
     * projectId fills the {id} segment of GET projects/{id}; for example, 42 requests projects/42.
     */
    void getProjectDetails(String cookie, String token, Long projectId, final NetworkService.NetworkServiceCallBack<Project> callBack);

    /**
     * GET skills takes no page argument, so the callback receives the single ListResponse of
     * SkillEntity that the endpoint returns.
     */
    void getReferentiel(String cookie, String token, final NetworkService.NetworkServiceCallBack<ListResponse<SkillEntity>> callBack);

    /**
     * The endpoint path fixes sort=startDate,desc, so earlier pages hold the experiences with the
     * latest start dates.
     */
    void getUserExperiences(String cookie, String token, Long userId, int page, final NetworkService.NetworkServiceCallBack<ListResponse<Experience>> callBack);

    /**
     * Sent as PUT projects/add with the Project itself as the body.
     */
    void addProject(String cookie, String token, Project project, final NetworkService.NetworkServiceCallBack<Void> callBack);

    /**
     * GetDataService takes the dates and the project, member and site lists as one
     * TeamStatsRequest body, while page and size stay query parameters.
     */
    void getTeamProjectData(String cookie,String token, int page, int size,
                                            Date startDate, Date endDate, List<Long> projects,
                                            List<Long> members, List<String> sites,
                                            final NetworkService.NetworkServiceCallBack<ListResponse<TeamProjectItem>> callBack);

    /**
     * Same request shape as getTeamProjectData, for the member rows.
     */
    void getTeamMemberData(String cookie,String token, int page, int size,
                                             Date startDate, Date endDate, List<Long> projects,
                                             List<Long> members, List<String> sites,
                                             final NetworkService.NetworkServiceCallBack<ListResponse<TeamMemberItem>> callBack);


    /**
     * Takes the same filters as getTeamProjectData but no page or size, because teamStats returns
     * one TimesheetDashboardStats aggregate.
     */
    void getTeamStats(String cookie,String token, Date startDate, Date endDate, List<Long> projects,
                                        List<Long> members, List<String> sites,
                                        final NetworkService.NetworkServiceCallBack<TimesheetDashboardStats> callBack);

    /**
     * The filter is posted as the body of timesheet/imputations/team, and a plain List comes back
     * rather than a paged ListResponse.
     */
    void getTeamImputations(String cookie,String token, ImputationFilterDate filter, final NetworkService.NetworkServiceCallBack<List<TeamTimesheet>> callBack);

    void getAllImputations(String cookie,String token, int page, int size,
                                            final NetworkService.NetworkServiceCallBack<ListResponse<Timesheet>> callBack);

    /**
     * The criteria travel as the POST body of users/criteria, and page is a query parameter;
     * searchUserBySkillCriteria does the same on users/skill.
     */
    void searchUserByCriteria(String cookie,String token, int page, UserCriteria searchCriteria, final NetworkService.NetworkServiceCallBack<ListResponse<User>> callBack);

    /**
     * GetDataService.addAction takes a single ActionRequest, so action and projectId have to be
     * packed into it.
     */
    void addAction(String cookie,String token, Action action,Long projectId, final NetworkService.NetworkServiceCallBack<Void> callBack);

    /**
     * imputeTimesheet and imputeTask differ only in path, timesheet/{id}/impute versus
     * tasks/{id}/impute; both are POSTs with no body.
     */
    void imputeTimesheet(String cookie,String token, Long id, final NetworkService.NetworkServiceCallBack<Void> callBack);

    /**
     * This removal goes out as POST timesheet/delete/{id}, not as an HTTP DELETE.
     */
    void deleteImputation(String cookie,String token, Long id, final NetworkService.NetworkServiceCallBack<Void> callBack);

    void getUserById(String cookie,String token, Long id, final NetworkService.NetworkServiceCallBack<User> callBack);

    void getProjectActions(String cookie,String token, Long projectId, int page, final NetworkService.NetworkServiceCallBack<ListResponse<Action>> callBack);

    void getImputationById(String cookie,String token, Long id, final NetworkService.NetworkServiceCallBack<Timesheet> callBack);

    void getActionDetails(String cookie,String token, Long id, final NetworkService.NetworkServiceCallBack<Action> callBack);

    void getFundingHistory(String cookie,String token, Long projectId, int page, final NetworkService.NetworkServiceCallBack<ListResponse<FundHistory>> callBack);

    void getMiningStats(String cookie,String token, final NetworkService.NetworkServiceCallBack<MiningStat> callBack);

    /**
     * The list is the single body of PUT timesheet/add, so several imputations travel in one
     * request.
     */
    void addImputation(String cookie,String token, List<ImputationObject> imputations, final NetworkService.NetworkServiceCallBack<Void> callBack);

    /**
     * Returns a bare list of the same ImputationObject type that addImputation sends.
     */
    void getImputationsInRange(String cookie,String token, ImputationFilterDate filter, final NetworkService.NetworkServiceCallBack<List<ImputationObject>> callBack);

    void searchUserBySkillCriteria(String cookie,String token, int page, SkillCriteria searchCriteria, final NetworkService.NetworkServiceCallBack<ListResponse<User>> callBack);

    /**
     * verdictRequest is the body of POST mining/verdict; on success the callback gets Void.
     */
    void sendVerdict(String cookie,String token, MiningVerdictRequest verdictRequest, final NetworkService.NetworkServiceCallBack<Void> callBack);

    /**
     * The four mining list methods share this shape and are paged by page alone. Their paths are
     * mining/tasks/timesheet, mining/tasks, mining/tasks/validation and mining/tasks/invitation.
     */
    void getMiningTimesheetRequests(String cookie,String token, int page,
                                                     final NetworkService.NetworkServiceCallBack<ListResponse<MiningRequest>> callBack);

    /**
     * The endpoint path fixes descending createdAt order; getWalletHistory keeps that order and
     * needs no user id.
     */
    void getUserHistory(String cookie,String token, Long userId, int page, final NetworkService.NetworkServiceCallBack<ListResponse<History>> callBack);

    void getWalletHistory(String cookie,String token, int page, final NetworkService.NetworkServiceCallBack<ListResponse<History>> callBack);

    void invitePeople(String cookie,String token, InvitationObject invitation, final NetworkService.NetworkServiceCallBack<Void> callBack);

    /**
     * Unlike getAllProjects, this sends both page and size as query parameters.
     */
    void getMyProjects(String cookie,String token, int page, int size, final NetworkService.NetworkServiceCallBack<ListResponse<Project>> callBack);

    void getTaskDetails(String cookie,String token, Long taskId, final NetworkService.NetworkServiceCallBack<ProjectTask> callBack);

    void getProjectTasks(String cookie,String token, Long projectId, int page, int size, final NetworkService.NetworkServiceCallBack<ListResponse<ProjectTask>> callBack);

    /**
     * Same arguments as getProjectTasks, but the path ends in mytasks instead of tasks.
     */
    void getMyProjectTasks(String cookie,String token, Long projectId, int page, int size,
                                            final NetworkService.NetworkServiceCallBack<ListResponse<ProjectTask>> callBack);

    void imputeTask(String cookie,String token, Long taskId, final NetworkService.NetworkServiceCallBack<Void> callBack);

    /**
     * GetDataService.addTask takes a TaskRequest, so the ProjectTask must be wrapped in one before
     * the PUT tasks/add call.
     */
    void addTask(String cookie,String token, ProjectTask task, final NetworkService.NetworkServiceCallBack<Void> callBack);

    void updateTaskProgress(String cookie,String token, TaskProgress taskProgress, final NetworkService.NetworkServiceCallBack<Void> callBack);

    /**
     * getMyTeamProjects and getMyTeamMembers take no paging, and each returns its whole result as
     * one List.
     */
    void getMyTeamProjects(String cookie,String token, final NetworkService.NetworkServiceCallBack<List<Project>> callBack);

    void getMyTeamMembers(String cookie,String token, final NetworkService.NetworkServiceCallBack<List<User>> callBack);

    void getMyTimesheetProjects(String cookie,String token, int page, int size, final NetworkService.NetworkServiceCallBack<ListResponse<Project>> callBack);

    void getMiningRequests(String cookie,String token, int page, final NetworkService.NetworkServiceCallBack<ListResponse<MiningRequest>> callBack);

    void getMatchingProjects(String cookie,String token, int page, final NetworkService.NetworkServiceCallBack<ListResponse<Project>> callBack);

    void getMiningValidationRequests(String cookie,String token, int page, final NetworkService.NetworkServiceCallBack<ListResponse<MiningRequest>> callBack);

    void getMiningInvitationRequests(String cookie,String token, int page, final NetworkService.NetworkServiceCallBack<ListResponse<MiningRequest>> callBack);

    void addUserDevice(String cookie,String token, Device device, final NetworkService.NetworkServiceCallBack<Void> callBack);

    /**
     * Called getProjectCost in GetDataService; it posts the request to timesheet/budget and gets
     * back a CostStats.
     */
    void getProjectCosts(String cookie,String token, CostStatsRequest costStatsRequest, final NetworkService.NetworkServiceCallBack<CostStats> callBack);

    /**
     * The result is the raw ResponseBody of timesheet/exportBudget, not a parsed model, so the
     * receiver reads the bytes and must close the body.
     */
    void exportProjectCost(String cookie,String token, CostStatsRequest costStatsRequest, final NetworkService.NetworkServiceCallBack<ResponseBody> callBack);

    /**
     * Matches GetDataService.sendBudget, which posts the same CostStatsRequest to
     * timesheet/sendBudget.
     */
    void sendProjectCost(String cookie,String token, CostStatsRequest costStatsRequest, final NetworkService.NetworkServiceCallBack<Void> callBack);
}
