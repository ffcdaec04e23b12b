/*
 * Retrofit interface that describes each backend HTTP endpoint. Retrofit generates the
 * implementation, and each method returns a Call that runs only when it is executed or enqueued.
 * Every method sends two headers, the cookie as Cookie and the token as Authorization, and then
 * adds path segments, query parameters or a body turned into the request by the configured
 * converter. Paths are relative and resolve against the Retrofit base URL. Lists come back either
 * as ListResponse pages or as plain Lists, and Call<Void> marks endpoints whose response body is
 * ignored.
 */
package ma.ocp.otalent.networks;

import okhttp3.ResponseBody;

import java.util.List;

import ma.ocp.otalent.models.Action;
import ma.ocp.otalent.models.ActionRequest;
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
import ma.ocp.otalent.models.TaskRequest;
import ma.ocp.otalent.models.TeamMemberItem;
import ma.ocp.otalent.models.TeamProjectItem;
import ma.ocp.otalent.models.TeamStatsRequest;
import ma.ocp.otalent.models.TeamTimesheet;
import ma.ocp.otalent.models.Timesheet;
import ma.ocp.otalent.models.TimesheetDashboardStats;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.models.UserCriteria;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GetDataService {


    /**
     * page becomes a query parameter; with no size parameter, the client does not set the page
     * length.
     */
    @GET("projects")
    Call<ListResponse<Project>> getAllProjects(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Query("page") int page);

    @GET("projects/matching")
    Call<ListResponse<Project>> getMatchingProjects(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Query("page") int page);

    /**
     * page and size are appended to the URL; for example, page 2 and size 10 give
     * projects/timesheet/mine?page=2&size=10.
     */
    @GET("projects/timesheet/mine")
    Call<ListResponse<Project>> getMyTimesheetProjects(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Query("page") int page, @Query("size") int size);

    /**
     * Unpaged: the whole result arrives as one List.
     */
    @GET("projects/myteam")
    Call<List<Project>> getMyTeamProjects(@Header("Cookie") String cookie, @Header("Authorization") String authToken);

    @GET("projects/mine")
    Call<ListResponse<Project>> getMyProjects(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Query("page") int page, @Query("size") int size);

    /**
     * id replaces {id}, so 42 requests projects/42.
     */
    @GET("projects/{id}")
    Call<Project> getProjectDetails(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Path("id") Long id);

    @GET("skills")
    Call<ListResponse<SkillEntity>> getReferentiel(@Header("Cookie") String cookie, @Header("Authorization") String authToken);

    /**
     * The fixed sort query stays in the path and page is added after it, so page 1 for user 7
     * requests users/7/experiences?sort=startDate,desc&page=1.
     */
    @GET("users/{id}/experiences?sort=startDate,desc")
    Call<ListResponse<Experience>> getUserExperiences(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Path("id") Long userId, @Query("page") int page);

    /**
     * Creation uses PUT, with the full Project as the body.
     */
    @PUT("projects/add")
    Call<Void> addProject(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Body Project project);

    @PUT("tasks/add")
    Call<Void> addTask(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Body TaskRequest taskRequest);

    /**
     * Mixes query and body: page and size go on the URL, while the dates and the project, member
     * and site filters travel inside TeamStatsRequest.
     */
    @POST("timesheet/dashboard/teamProject")
    Call<ListResponse<TeamProjectItem>> getTeamProjectData(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Query("page") int page, @Query("size") int size, @Body TeamStatsRequest statsRequest);

    @POST("timesheet/dashboard/team")
    Call<ListResponse<TeamMemberItem>> getTeamMemberData(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Query("page") int page, @Query("size") int size, @Body TeamStatsRequest statsRequest);

    /**
     * Same body as the two dashboard lists but no paging, because a single aggregate comes back.
     */
    @POST("timesheet/dashboard/teamStats")
    Call<TimesheetDashboardStats> getTeamStats(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Body TeamStatsRequest statsRequest);

    /**
     * The date filter is carried as a body, which is why this read is a POST.
     */
    @POST("timesheet/imputations/team")
    Call<List<TeamTimesheet>> getTeamImputations(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Body ImputationFilterDate dateFilter);

    @GET("timesheet/imputations")
    Call<ListResponse<Timesheet>> getAllImputations(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Query("page") int page, @Query("size") int size);

    /**
     * Same paging as getAllImputations, but on timesheet/validation.
     */
    @GET("timesheet/validation")
    Call<ListResponse<Timesheet>> getMiningImputations(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Query("page") int page, @Query("size") int size);

    /**
     * projects/{id}/tasks and projects/{id}/mytasks take the same arguments; only the last path
     * segment differs.
     */
    @GET("projects/{id}/tasks")
    Call<ListResponse<ProjectTask>> getProjectTasks(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Path("id") Long projectId, @Query("page") int page, @Query("size") int size);

    @GET("projects/{id}/mytasks")
    Call<ListResponse<ProjectTask>> getMyProjectTasks(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Path("id") Long projectId, @Query("page") int page, @Query("size") int size);

    @GET("tasks/{id}")
    Call<ProjectTask> getTaskDetails(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Path("id") Long taskId);

    @GET("mining/stats")
    Call<MiningStat> getMiningStats(@Header("Cookie") String cookie, @Header("Authorization") String authToken);

    /**
     * The whole list is one body, so several imputations are sent in a single request.
     */
    @PUT("timesheet/add")
    Call<Void> addImputation(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Body List<ImputationObject> imputations);

    @POST("timesheet/imputations/range")
    Call<List<ImputationObject>> getImputationsInRange(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Body ImputationFilterDate dates);

    @POST("projects/invite")
    Call<Void> invitePeople(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Body InvitationObject invitation);

    @POST("tasks/updateProgress")
    Call<Void> updateTaskProgress(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Body TaskProgress taskProgress);

    /**
     * Deletion is a POST to timesheet/delete/{id} with no body, and only Void comes back.
     */
    @POST("timesheet/delete/{id}")
    Call<Void> deleteImputation(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Path("id") Long id);

    @GET("timesheet/imputations/{id}")
    Call<Timesheet> getImputationById(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Path("id") Long id);

    @GET("projects/{id}/funding/history")
    Call<ListResponse<FundHistory>> getFundingHistory(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Path("id") Long projectId, @Query("page") int page);


    /**
     * The sort order is fixed in the path, and page is appended after it.
     */
    @GET("users/{id}/history?sort=createdAt,desc")
    Call<ListResponse<History>> getUserHistory(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Path("id") Long userId, @Query("page") int page);

    @GET("users/wallet/history?sort=createdAt,desc")
    Call<ListResponse<History>> getWalletHistory(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Query("page") int page);


    @GET("users/{id}")
    Call<User> getUserById(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Path("id") Long id);

    @GET("users/myteam")
    Call<List<User>> getMyTeamMembers(@Header("Cookie") String cookie, @Header("Authorization") String authToken);

    /**
     * Both impute endpoints are POSTs that carry the id only in the path, with no body.
     */
    @POST("tasks/{id}/impute")
    Call<Void> imputeTask(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Path("id") Long taskId);

    @POST("timesheet/{id}/impute")
    Call<Void> imputeTimesheet(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Path("id") Long timesheetId);

    /**
     * Same arguments and ListResponse<Action> result as getProjectActions, but on the transactions
     * path.
     */
    @GET("projects/{id}/transactions")
    Call<ListResponse<Action>> getProjectTransactions(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Path("id") Long projectId, @Query("page") int page);

    @GET("projects/{id}/actions")
    Call<ListResponse<Action>> getProjectActions(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Path("id") Long projectId, @Query("page") int page);

    @GET("actions/{id}")
    Call<Action> getActionDetails(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Path("id") Long actionId);

    /**
     * Takes an ActionRequest rather than an Action, so callers must build that wrapper.
     */
    @PUT("actions/add")
    Call<Void> addAction(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Body ActionRequest actionRequest);

    /**
     * The criteria go in the body and page in the query string; users/skill below works the same
     * way with SkillCriteria.
     */
    @POST("users/criteria")
    Call<ListResponse<User>> searchUserByCriteria(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Query("page") int page, @Body UserCriteria userCriteria);

    @POST("users/skill")
    Call<ListResponse<User>> searchUserBySkillCriteria(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Query("page") int page, @Body SkillCriteria skillCriteria);

    @POST("mining/verdict")
    Call<Void> sendVerdict(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Body MiningVerdictRequest mining);

    /**
     * The four mining list endpoints share this shape, are paged by page only and differ only in
     * path.
     */
    @GET("mining/tasks/timesheet")
    Call<ListResponse<MiningRequest>> getMiningTimesheetRequests(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Query("page") int page);

    @GET("mining/tasks")
    Call<ListResponse<MiningRequest>> getMiningRequests(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Query("page") int page);

    @GET("mining/tasks/validation")
    Call<ListResponse<MiningRequest>> getMiningValidationRequests(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Query("page") int page);

    @GET("mining/tasks/invitation")
    Call<ListResponse<MiningRequest>> getMiningInvitationRequests(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Query("page") int page);


    /**
     * The whole list of skills is sent as one body.
     */
    @POST("users/skills/add")
    Call<Void> addSkills(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Body List<Skill> skills);

    @POST("users/experiences/add")
    Call<Void> addExperience(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Body Experience experience);

    @POST("users/devices/add")
    Call<Void> addUserDevice(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Body Device device);

    @POST("timesheet/budget")
    Call<CostStats> getProjectCost(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Body CostStatsRequest request);

    /**
     * Kept as an unconverted ResponseBody for the export, so the caller reads the stream and must
     * close it to free the connection.
     */
    @POST("timesheet/exportBudget")
    Call<ResponseBody> exportProjectCost(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Body CostStatsRequest request);

    /**
     * Same request body as the budget and export calls, but only Void comes back.
     */
    @POST("timesheet/sendBudget")
    Call<Void> sendBudget(@Header("Cookie") String cookie, @Header("Authorization") String authToken, @Body CostStatsRequest request);

}
