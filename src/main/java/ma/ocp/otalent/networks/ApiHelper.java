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
 * Every method returns at once and reports its result through callBack. Here token comes before
 * cookie, the reverse of GetDataService, so the two must be swapped when forwarding.
 */
public interface ApiHelper {
    /**
     * A Void callback only tells success from failure; there is no body to read.
     */
    void addExperience(String token, String cookie, Experience experience, final NetworkService.NetworkServiceCallBack<Void> callBack);

    void addSkills(String token, String cookie, List<Skill> skills, final NetworkService.NetworkServiceCallBack<Void> callBack);

    /**
     * page picks one page of results. Where no size parameter exists, GetDataService sends none
     * and the page length is left to the server.
     */
    void getAllProjects(String token, String cookie, int page, final NetworkService.NetworkServiceCallBack<ListResponse<Project>> callBack);

    void getProjectDetails(String token, String cookie, Long projectId, final NetworkService.NetworkServiceCallBack<Project> callBack);

    void getReferentiel(String token, String cookie, final NetworkService.NetworkServiceCallBack<ListResponse<SkillEntity>> callBack);

    /**
     * Results come back newest start date first, because the sort order is fixed in the
     * GetDataService path.
     */
    void getUserExperiences(String token, String cookie, Long userId, int page, final NetworkService.NetworkServiceCallBack<ListResponse<Experience>> callBack);

    void addProject(String token, String cookie, Project project, final NetworkService.NetworkServiceCallBack<Void> callBack);

    /**
     * GetDataService takes the dates and the project, team and entity lists as one
     * TeamStatsRequest body, while page and size stay query parameters.
     */
    void getTeamProjectData(String token,String cookie, int page, int size,
                                            Date startDate, Date endDate, List<Long> project,
                                            List<Long> team, List<String> entity,
                                            final NetworkService.NetworkServiceCallBack<ListResponse<TeamProjectItem>> callBack);

    /**
     * Same request shape as getTeamProjectData, with user ids in place of project ids.
     */
    void getTeamMemberData(String token,String cookie, int page, int size,
                                             Date startDate, Date endDate, List<Long> user,
                                             List<Long> team, List<String> entity,
                                             final NetworkService.NetworkServiceCallBack<ListResponse<TeamMemberItem>> callBack);


    /**
     * Same filters as the two calls above, but unpaged, returning a single aggregate.
     */
    void getTeamStats(String token,String cookie, Date startDate, Date endDate, List<Long> user,
                                        List<Long> team, List<String> entity,
                                        final NetworkService.NetworkServiceCallBack<TimesheetDashboardStats> callBack);

    /**
     * Returns a plain List, not a ListResponse, so the whole result arrives in one response.
     */
    void getTeamImputations(String token,String cookie, ImputationFilterDate filter, final NetworkService.NetworkServiceCallBack<List<TeamTimesheet>> callBack);

    void getAllImputations(String token,String cookie, int page, int size,
                                            final NetworkService.NetworkServiceCallBack<ListResponse<Timesheet>> callBack);

    void searchUserByCriteria(String token,String cookie, int page, UserCriteria searchCriteria, final NetworkService.NetworkServiceCallBack<ListResponse<User>> callBack);

    /**
     * GetDataService.addAction takes a single ActionRequest, so action and imputationId have to be
     * packed into it.
     */
    void addAction(String token,String cookie, Action action,Long imputationId, final NetworkService.NetworkServiceCallBack<Void> callBack);

    /**
     * Takes a timesheet id. imputeTask takes a task id and reaches a different endpoint.
     */
    void imputeTimesheet(String token,String cookie, Long id, final NetworkService.NetworkServiceCallBack<Void> callBack);

    /**
     * Sent as a POST to an id path, not as an HTTP DELETE.
     */
    void deleteImputation(String token,String cookie, Long id, final NetworkService.NetworkServiceCallBack<Void> callBack);

    void getUserById(String token,String cookie, Long id, final NetworkService.NetworkServiceCallBack<User> callBack);

    void getProjectActions(String token,String cookie, Long projectId, int page, final NetworkService.NetworkServiceCallBack<ListResponse<Action>> callBack);

    void getImputationById(String token,String cookie, Long id, final NetworkService.NetworkServiceCallBack<Timesheet> callBack);

    void getActionDetails(String token,String cookie, Long id, final NetworkService.NetworkServiceCallBack<Action> callBack);

    void getFundingHistory(String token,String cookie, Long projectId, int page, final NetworkService.NetworkServiceCallBack<ListResponse<FundHistory>> callBack);

    void getMiningStats(String token,String cookie, final NetworkService.NetworkServiceCallBack<MiningStat> callBack);

    /**
     * The whole list goes in one request body.
     */
    void addImputation(String token,String cookie, List<ImputationObject> imputations, final NetworkService.NetworkServiceCallBack<Void> callBack);

    void getImputationsInRange(String token,String cookie, ImputationFilterDate filter, final NetworkService.NetworkServiceCallBack<List<ImputationObject>> callBack);

    void searchUserBySkillCriteria(String token,String cookie, int page, SkillCriteria searchCriteria, final NetworkService.NetworkServiceCallBack<ListResponse<User>> callBack);

    void sendVerdict(String token,String cookie, MiningVerdictRequest verdictRequest, final NetworkService.NetworkServiceCallBack<Void> callBack);

    /**
     * The four mining request lists each reach their own mining/tasks endpoint and are not
     * interchangeable.
     */
    void getMiningTimesheetRequests(String token,String cookie, int page,
                                                     final NetworkService.NetworkServiceCallBack<ListResponse<MiningRequest>> callBack);

    /**
     * History pages come newest first; the sort is fixed in the endpoint path.
     */
    void getUserHistory(String token,String cookie, Long userId, int page, final NetworkService.NetworkServiceCallBack<ListResponse<History>> callBack);

    void getWalletHistory(String token,String cookie, int page, final NetworkService.NetworkServiceCallBack<ListResponse<History>> callBack);

    void invitePeople(String token,String cookie, InvitationObject invitation, final NetworkService.NetworkServiceCallBack<Void> callBack);

    void getMyProjects(String token,String cookie, int page, int size, final NetworkService.NetworkServiceCallBack<ListResponse<Project>> callBack);

    void getTaskDetails(String token,String cookie, Long taskId, final NetworkService.NetworkServiceCallBack<ProjectTask> callBack);

    void getProjectTasks(String token,String cookie, Long projectId, int page, int size, final NetworkService.NetworkServiceCallBack<ListResponse<ProjectTask>> callBack);

    void getMyProjectTasks(String token,String cookie, Long projectId, int page, int size,
                                            final NetworkService.NetworkServiceCallBack<ListResponse<ProjectTask>> callBack);

    void imputeTask(String token,String cookie, Long taskId, final NetworkService.NetworkServiceCallBack<Void> callBack);

    /**
     * GetDataService.addTask expects a TaskRequest, so the ProjectTask has to be turned into one
     * first.
     */
    void addTask(String token,String cookie, ProjectTask task, final NetworkService.NetworkServiceCallBack<Void> callBack);

    void updateTaskProgress(String token,String cookie, TaskProgress taskProgress, final NetworkService.NetworkServiceCallBack<Void> callBack);

    /**
     * Unpaged: the full list comes back in one response.
     */
    void getMyTeamProjects(String token,String cookie, final NetworkService.NetworkServiceCallBack<List<Project>> callBack);

    void getMyTeamMembers(String token,String cookie, final NetworkService.NetworkServiceCallBack<List<User>> callBack);

    void getMyTimesheetProjects(String token,String cookie, int page, int size, final NetworkService.NetworkServiceCallBack<ListResponse<Project>> callBack);

    void getMiningRequests(String token,String cookie, int page, final NetworkService.NetworkServiceCallBack<ListResponse<MiningRequest>> callBack);

    void getMatchingProjects(String token,String cookie, int page, final NetworkService.NetworkServiceCallBack<ListResponse<Project>> callBack);

    void getMiningValidationRequests(String token,String cookie, int page, final NetworkService.NetworkServiceCallBack<ListResponse<MiningRequest>> callBack);

    void getMiningInvitationRequests(String token,String cookie, int page, final NetworkService.NetworkServiceCallBack<ListResponse<MiningRequest>> callBack);

    void addUserDevice(String token,String cookie, Device device, final NetworkService.NetworkServiceCallBack<Void> callBack);

    /**
     * These three cost calls share one CostStatsRequest. In GetDataService they are
     * getProjectCost, exportProjectCost and sendBudget.
     */
    void getProjectCosts(String token,String cookie, CostStatsRequest costStatsRequest, final NetworkService.NetworkServiceCallBack<CostStats> callBack);

    /**
     * The export arrives as an unconverted ResponseBody, and the caller reads or stores it.
     */
    void exportProjectCost(String token,String cookie, CostStatsRequest costStatsRequest, final NetworkService.NetworkServiceCallBack<ResponseBody> callBack);

    void sendProjectCost(String token,String cookie, CostStatsRequest costStatsRequest, final NetworkService.NetworkServiceCallBack<Void> callBack);
}
