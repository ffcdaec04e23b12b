/*
 * Implements ApiHelper by turning each operation into an asynchronous HTTP request made through
 * the GetDataService that RetrofitClientInstance returns for the stored Context. Every method
 * follows one path: build the Call from the cookie, token and arguments, some of which are first
 * wrapped in request objects; log the request; enqueue it; and route the result to the caller's
 * NetworkServiceCallBack. A 2xx response goes to onSuccess with the whole Response. A non-2xx
 * status goes to onError with the HTTP reason phrase, and a transport failure goes to onError with
 * the throwable's message. No method blocks or returns data, and separate calls are enqueued
 * independently, so their callbacks can arrive in any order.
 */
package ma.ocp.otalent.services;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import okhttp3.ResponseBody;

import java.util.Date;
import java.util.List;

import ma.ocp.otalent.R;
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
import ma.ocp.otalent.networks.ApiHelper;
import ma.ocp.otalent.networks.GetDataService;
import ma.ocp.otalent.networks.RetrofitClientInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every ApiHelper operation here has the same enqueue-and-dispatch shape. A new endpoint is added
 * by declaring it in GetDataService and ApiHelper and then copying one of these methods with its
 * types changed.
 */
public class NetworkService implements ApiHelper {

    /**
     * Set once in the constructor and never reassigned. Every request method reads it to obtain
     * the GetDataService, and showError uses it to build the toast, so all requests from one
     * instance share this Context.
     */
    private Context context;

    /**
     * Stores the Context only. Each request method calls
     * RetrofitClientInstance.getInstance(context) again when it runs.
     */
    public NetworkService(Context context) {
        this.context = context;
    }

    /**
     * Tells the user that a request failed ("Un problème est survenu, veuillez réessayer."): the
     * paged data sources, and the presenters whose screen has no message of its own, call it from
     * onError, on the main thread.
     */
    public void showError() {
        // Passing a resource id makes Toast resolve the text through the stored Context.
        // LENGTH_LONG keeps it visible longer than LENGTH_SHORT would.
        Toast.makeText(context, R.string.problemeos, Toast.LENGTH_LONG).show();
    }

    /**
     * Posts a Project and reports only success or failure, because the Call type is Void and
     * body() is null even on success. This is the only method here that, on a non-2xx status, logs
     * the submitted project as JSON and the error body, message and code before calling onError.
     */
    @Override
    public void addProject(String cookie, String token, Project project, NetworkServiceCallBack<Void> callBack) {
        // Building the Call sends nothing. Reading call.request() only materializes the request so
        // its URL can be logged before enqueue.
        Call<Void> call = RetrofitClientInstance.getInstance(context).addProject(cookie, token, project);
        Log.e("OTALENT", call.request().url().toString());
        // enqueue returns at once and the request runs on OkHttp's worker threads. On Android,
        // Retrofit delivers the callback methods below on the main thread, later, so the caller
        // must not expect a result when this method returns.
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // isSuccessful is true only for status codes 200 to 299. A 400 or 500 still
                // arrives here as a response but takes the else branch.
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    // Serializes the project the caller passed in, not what the server received,
                    // so the log shows the input values next to the failing status.
                    Log.e("OTALENT", "Body: " + new Gson().toJson(project));
                    Log.e("OTALENT", "onFailure: " + response.errorBody());
                    Log.e("OTALENT", "onFailure: " + response.body());
                    Log.e("OTALENT", "onFailure: " + response.message());
                    Log.e("OTALENT", "onFailure: " + response.code());

                    // Only the reason phrase is forwarded. The error body read in the log lines
                    // above never reaches the caller.
                    callBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("OTALENT", "onFailure: " + t.getStackTrace());
                Log.e("OTALENT", "onFailure: " + t.getMessage());
                // Throwable.getMessage can return null, so onError implementations must accept a
                // null message.
                callBack.onError(t.getMessage());
            }
        });
    }
    /**
     * Combines the Action and the projectId into one ActionRequest before the Call is built, so
     * the service method receives a single request object rather than the two values separately.
     */
    @Override
    public void addAction(String cookie, String token, Action action,Long projectId, NetworkServiceCallBack<Void> callBack) {
        Call<Void> call = RetrofitClientInstance.getInstance(context).addAction(cookie, token,new ActionRequest(action,projectId));
        Log.e("OTALENT", call.request().url().toString());
        Log.e("OTALENT", call.request().body().toString());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    // Unlike addProject, the failing status is not logged. Only the reason phrase
                    // reaches the caller.
                    callBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // getLocalizedMessage returns getMessage unless the Throwable subclass overrides
                // it, so this usually carries the same text as the getMessage calls in the list
                // methods below.
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }
    /**
     * Sends a ProjectTask wrapped in a TaskRequest. The task's actionId must be set before the
     * call, because that value is copied into the body here.
     */
    @Override
    public void addTask(String cookie, String token, ProjectTask task, NetworkServiceCallBack<Void> callBack) {
        GetDataService dataService = RetrofitClientInstance.getInstance(context);
        TaskRequest body = new TaskRequest(task);
        // Copies the action id onto the body explicitly, so the request holds the task's action id
        // whatever the TaskRequest constructor takes from the task itself.
        body.setActionId(task.getActionId());
        Call<Void> call = dataService.addTask(cookie, token, body);
        Log.e("OTALENT", call.request().url().toString());
        Log.e("OTALENT", call.request().body().toString());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Logged before the status check, so it also runs for failures. For a Void call
                // body() is null, and Gson serializes null as the text null.
                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }
    /**
     * Fetches one page of projects as a ListResponse. The page number is forwarded unchanged, so
     * whether numbering starts at 0 or 1 is settled between the caller and the server.
     */
    @Override
    public void getAllProjects(String cookie, String token, int page, NetworkServiceCallBack<ListResponse<Project>> callBack) {
        Call<ListResponse<Project>> call = RetrofitClientInstance.getInstance(context)
                .getAllProjects(cookie, token, page);
        // Logs the Request's toString, which includes the HTTP method and URL, under the MTAG tag
        // that the list and timesheet methods use.
        Log.e("MTAG", "Calling " + call.request().toString());

        call.enqueue(new Callback<ListResponse<Project>>() {
            @Override
            public void onResponse(Call<ListResponse<Project>> call, Response<ListResponse<Project>> response) {

                // On a non-2xx status body() is null, so this logs null. The error body is not
                // read anywhere in this method.
                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }

                // Runs after either branch, so it only marks that a response arrived, not that the
                // data changed.
                Log.d("Data", "Refreshed");
            }

            @Override
            public void onFailure(Call<ListResponse<Project>> call, Throwable t) {
                // String.valueOf keeps a null message from reaching Log.v, which rejects a null
                // message string. The raw, possibly null message still goes to onError on the next
                // line.
                Log.v("Error", String.valueOf(t.getMessage()));
                callBack.onError(t.getMessage());
            }
        });

    }

    /**
     * Pages through the actions of one project. The projectId and page are forwarded as given, and
     * there is no size argument, so the page length is whatever the service method and the server
     * use.
     */
    @Override
    public void getProjectActions(String cookie, String token, Long projectId, int page, NetworkServiceCallBack<ListResponse<Action>> callBack) {
        Call<ListResponse<Action>> call = RetrofitClientInstance.getInstance(context)
                .getProjectActions(cookie, token, projectId,page);
        Log.e("MTAG", "Calling " + call.request().toString());

        call.enqueue(new Callback<ListResponse<Action>>() {
            @Override
            public void onResponse(Call<ListResponse<Action>> call, Response<ListResponse<Action>> response) {

                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }

                Log.d("Data", "Refreshed");
            }

            @Override
            public void onFailure(Call<ListResponse<Action>> call, Throwable t) {
                Log.v("Error", String.valueOf(t.getMessage()));
                callBack.onError(t.getMessage());
            }
        });
    }

    /**
     * Takes both page and size and forwards them untouched. Nothing here checks their range, so a
     * zero or negative size goes to the server as is.
     */
    @Override
    public void getMyProjects(String cookie, String token, int page, int size,NetworkServiceCallBack<ListResponse<Project>> callBack) {
        // Argument order must match GetDataService.getMyProjects: page before size. Both are ints,
        // so swapping them would still compile.
        Call<ListResponse<Project>> call = RetrofitClientInstance.getInstance(context)
                .getMyProjects(cookie, token, page,size);
        Log.e("MTAG", "Calling " + call.request().toString());
        call.enqueue(new Callback<ListResponse<Project>>() {
            @Override
            public void onResponse(Call<ListResponse<Project>> call, Response<ListResponse<Project>> response) {

                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }

                Log.d("Data", "Refreshed");
            }

            @Override
            public void onFailure(Call<ListResponse<Project>> call, Throwable t) {
                Log.v("Error", String.valueOf(t.getMessage()));
                callBack.onError(t.getMessage());
            }
        });
    }

    /**
     * Pages projects through the service's getMyTimesheetProjects endpoint. Apart from that call,
     * its flow matches getMyProjects line for line, so a change to one usually belongs in both.
     */
    @Override
    public void getMyTimesheetProjects(String cookie, String token, int page, int size,NetworkServiceCallBack<ListResponse<Project>> callBack) {
        Call<ListResponse<Project>> call = RetrofitClientInstance.getInstance(context)
                .getMyTimesheetProjects(cookie, token, page,size);
        Log.e("MTAG", "Calling " + call.request().toString());
        call.enqueue(new Callback<ListResponse<Project>>() {
            @Override
            public void onResponse(Call<ListResponse<Project>> call, Response<ListResponse<Project>> response) {

                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }

                Log.d("Data", "Refreshed");
            }

            @Override
            public void onFailure(Call<ListResponse<Project>> call, Throwable t) {
                Log.v("Error", String.valueOf(t.getMessage()));
                callBack.onError(t.getMessage());
            }
        });
    }
    /**
     * Paged like getAllProjects, with no size argument. The caller reads the items from the
     * ListResponse in response.body() on success.
     */
    @Override
    public void getMatchingProjects(String cookie, String token, int page, NetworkServiceCallBack<ListResponse<Project>> callBack) {
        Call<ListResponse<Project>> call = RetrofitClientInstance.getInstance(context)
                .getMatchingProjects(cookie, token, page);
        Log.e("MTAG", "Calling " + call.request().toString());
        call.enqueue(new Callback<ListResponse<Project>>() {
            @Override
            public void onResponse(Call<ListResponse<Project>> call, Response<ListResponse<Project>> response) {

                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }

                Log.d("Data", "Refreshed");
            }

            @Override
            public void onFailure(Call<ListResponse<Project>> call, Throwable t) {
                Log.v("Error", String.valueOf(t.getMessage()));
                callBack.onError(t.getMessage());
            }
        });
    }

    /**
     * Sends the UserCriteria together with the page number. Every page of one search must repeat
     * the same criteria object for the pages to belong to one result set.
     */
    @Override
    public void searchUserByCriteria(String cookie, String token,int page, UserCriteria request, NetworkServiceCallBack<ListResponse<User>> callBack) {
        // The page comes before the criteria in the service call, the reverse of this method's
        // other paged bodies, where page comes last.
        Call<ListResponse<User>> call = RetrofitClientInstance.getInstance(context).searchUserByCriteria(cookie,token,page,request);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<ListResponse<User>>() {
            @Override
            public void onResponse(Call<ListResponse<User>> call, Response<ListResponse<User>> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<User>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Counterpart of searchUserByCriteria that filters by SkillCriteria. Both deliver
     * ListResponse<User>, so a screen can switch between them without changing its callback type.
     */
    @Override
    public void searchUserBySkillCriteria(String cookie, String token, int page, SkillCriteria criteria, NetworkServiceCallBack<ListResponse<User>> callBack) {
        Call<ListResponse<User>> call = RetrofitClientInstance.getInstance(context).searchUserBySkillCriteria(cookie,token,page,criteria);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<ListResponse<User>>() {
            @Override
            public void onResponse(Call<ListResponse<User>> call, Response<ListResponse<User>> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<User>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Takes no page argument. Whatever ListResponse of SkillEntity the server returns for this
     * single request is handed over as is.
     */
    @Override
    public void getReferentiel(String cookie, String token, NetworkServiceCallBack<ListResponse<SkillEntity>> callBack) {
        Call<ListResponse<SkillEntity>> call = RetrofitClientInstance.getInstance(context).getReferentiel(cookie,token);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<ListResponse<SkillEntity>>() {
            @Override
            public void onResponse(Call<ListResponse<SkillEntity>> call, Response<ListResponse<SkillEntity>> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<SkillEntity>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Returns a single User. An unknown id answered with a non-2xx status arrives in onResponse
     * with isSuccessful false, so it reaches the caller through onError rather than as a null
     * body.
     */
    @Override
    public void getUserById(String cookie, String token, Long userId, NetworkServiceCallBack<User> callBack) {
        Call<User> call = RetrofitClientInstance.getInstance(context).getUserById(cookie,token,userId);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }
    /**
     * Fetches one Action by id and logs its JSON under MTAG before checking the status.
     */
    @Override
    public void getActionDetails(String cookie, String token, Long actionId, NetworkServiceCallBack<Action> callBack) {
        Call<Action> call = RetrofitClientInstance.getInstance(context).getActionDetails(cookie,token,actionId);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<Action>() {
            @Override
            public void onResponse(Call<Action> call, Response<Action> response) {
                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<Action> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }
    /**
     * Fetches one ProjectTask by id. The response log runs first, so on a failing status it prints
     * null, because body() is filled only for 2xx responses.
     */
    @Override
    public void getTaskDetails(String cookie, String token, Long taskId, NetworkServiceCallBack<ProjectTask> callBack) {
        Call<ProjectTask> call = RetrofitClientInstance.getInstance(context).getTaskDetails(cookie,token,taskId);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<ProjectTask>() {
            @Override
            public void onResponse(Call<ProjectTask> call, Response<ProjectTask> response) {
                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ProjectTask> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends the CostStatsRequest filters and receives a CostStats result. The service method is
     * named getProjectCost, singular, which matters when searching GetDataService for the
     * endpoint.
     */
    @Override
    public void getProjectCosts(String cookie, String token, CostStatsRequest costStatsRequest, NetworkServiceCallBack<CostStats> callBack) {
        Call<CostStats> call = RetrofitClientInstance.getInstance(context).getProjectCost(cookie,token,costStatsRequest);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<CostStats>() {
            @Override
            public void onResponse(Call<CostStats> call, Response<CostStats> response) {
                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<CostStats> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Uses the same request object as getProjectCosts, but the result is a raw okhttp
     * ResponseBody. The caller reads the content itself and should close the body after reading to
     * release its resources.
     */
    @Override
    public void exportProjectCost(String cookie, String token, CostStatsRequest costStatsRequest, NetworkServiceCallBack<ResponseBody> callBack) {
        Call<ResponseBody> call = RetrofitClientInstance.getInstance(context).exportProjectCost(cookie,token,costStatsRequest);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Posts the same CostStatsRequest through the service's sendBudget method. Only success or
     * failure is reported, because the Void result has no body.
     */
    @Override
    public void sendProjectCost(String cookie, String token, CostStatsRequest costStatsRequest, NetworkServiceCallBack<Void> callBack) {
        Call<Void> call = RetrofitClientInstance.getInstance(context).sendBudget(cookie,token,costStatsRequest);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Takes only the task id besides the credentials, and reports the outcome through a Void
     * response.
     */
    @Override
    public void imputeTask(String cookie, String token, Long taskId, NetworkServiceCallBack<Void> callBack) {
        Call<Void> call = RetrofitClientInstance.getInstance(context).imputeTask(cookie,token,taskId);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Same shape as imputeTask but keyed by a timesheet id. Both ids are plain Longs, so the
     * compiler cannot catch a task id passed here by mistake.
     */
    @Override
    public void imputeTimesheet(String cookie, String token, Long timesheetId, NetworkServiceCallBack<Void> callBack) {
        Call<Void> call = RetrofitClientInstance.getInstance(context).imputeTimesheet(cookie,token,timesheetId);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Builds one TeamStatsRequest from the date range and the project, member and site filters.
     * getTeamProjectData and getTeamMemberData use the same constructor argument order (start,
     * end, projects, members, sites), so reordering it means changing all three. Null or empty lists
     * are passed into the request unchanged.
     */
    @Override
    public void getTeamStats(String cookie, String token, Date startDate, Date endDate, List<Long> projects, List<Long> members, List<String> sites, NetworkServiceCallBack<TimesheetDashboardStats> callBack) {
        // Fetching the service and building the body send nothing. The request starts only at
        // enqueue, after the URL has been logged.
        GetDataService dataService = RetrofitClientInstance.getInstance(context);
        TeamStatsRequest body = new TeamStatsRequest(startDate,endDate,projects,members,sites);
        // Prints the request object's toString, so what the log shows depends on whether
        // TeamStatsRequest overrides toString.
        Log.e("OTALENT", body.toString());
        Call<TimesheetDashboardStats> call = dataService.getTeamStats(cookie,token,body);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<TimesheetDashboardStats>() {
            @Override
            public void onResponse(Call<TimesheetDashboardStats> call, Response<TimesheetDashboardStats> response) {
                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    // A failing status yields only the reason phrase, so callers cannot tell a
                    // filter rejected by the server from other errors.
                    callBack.onError(response.message());
                }
            }
            @Override
            public void onFailure(Call<TimesheetDashboardStats> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Pages team data per project. Page and size go to the service as separate arguments, while
     * the date range and the three filter lists travel in a TeamStatsRequest built the same way as
     * in getTeamStats.
     */
    @Override
    public void getTeamProjectData(String cookie, String token, int page ,int size, Date startDate, Date endDate, List<Long> projects, List<Long> members, List<String> sites, NetworkServiceCallBack<ListResponse<TeamProjectItem>> callBack) {
        GetDataService dataService = RetrofitClientInstance.getInstance(context);
        TeamStatsRequest request = new TeamStatsRequest(startDate,endDate,projects,members,sites);
        // The same request object serves every page. To keep pages consistent while scrolling,
        // only page should change between calls.
        Call<ListResponse<TeamProjectItem>> call = dataService.getTeamProjectData(cookie,token,page,size,request);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<ListResponse<TeamProjectItem>>() {
            @Override
            public void onResponse(Call<ListResponse<TeamProjectItem>> call, Response<ListResponse<TeamProjectItem>> response) {
                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }
            @Override
            public void onFailure(Call<ListResponse<TeamProjectItem>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Identical to getTeamProjectData except for the service method and the item type,
     * TeamMemberItem. The same filters and paging apply, with the results typed per member.
     */
    @Override
    public void getTeamMemberData(String cookie, String token, int page ,int size, Date startDate, Date endDate, List<Long> projects, List<Long> members, List<String> sites, NetworkServiceCallBack<ListResponse<TeamMemberItem>> callBack) {
        GetDataService dataService = RetrofitClientInstance.getInstance(context);
        TeamStatsRequest request = new TeamStatsRequest(startDate,endDate,projects,members,sites);
        Call<ListResponse<TeamMemberItem>> call = dataService.getTeamMemberData(cookie,token,page,size,request);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<ListResponse<TeamMemberItem>>() {
            @Override
            public void onResponse(Call<ListResponse<TeamMemberItem>> call, Response<ListResponse<TeamMemberItem>> response) {
                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }
            @Override
            public void onFailure(Call<ListResponse<TeamMemberItem>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Loads one Project by id. The caller reads the Project from response.body(), which is
     * non-null only on the success path when the server sent a body.
     */
    @Override
    public void getProjectDetails(String cookie, String token, Long id, NetworkServiceCallBack<Project> callBack) {
        Call<Project> call = RetrofitClientInstance.getInstance(context).getProjectDetails(cookie,token,id);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<Project>() {
            @Override
            public void onResponse(Call<Project> call, Response<Project> response) {
                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<Project> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Pages the Experience entries for the given user id. The userId and page are forwarded
     * untouched, and the response itself is never logged.
     */
    @Override
    public void getUserExperiences(String cookie, String token, Long userId, int page, NetworkServiceCallBack<ListResponse<Experience>> callBack) {
        Call<ListResponse<Experience>> call = RetrofitClientInstance.getInstance(context).getUserExperiences(cookie,token,userId,page);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<ListResponse<Experience>>() {
            @Override
            public void onResponse(Call<ListResponse<Experience>> call, Response<ListResponse<Experience>> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Experience>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Same shape as getUserExperiences but yields History items. getWalletHistory delivers the
     * same ListResponse<History> type without a user id.
     */
    @Override
    public void getUserHistory(String cookie, String token, Long userId, int page, NetworkServiceCallBack<ListResponse<History>> callBack) {
        Call<ListResponse<History>> call = RetrofitClientInstance.getInstance(context).getUserHistory(cookie,token,userId,page);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<ListResponse<History>>() {
            @Override
            public void onResponse(Call<ListResponse<History>> call, Response<ListResponse<History>> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<History>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends a Device object. Duplicate submissions are not filtered here, so what a second
     * identical call does is decided by the server.
     */
    @Override
    public void addUserDevice(String cookie, String token, Device device, NetworkServiceCallBack<Void> callBack) {
        Call<Void> call = RetrofitClientInstance.getInstance(context).addUserDevice(cookie, token, device);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Pages History entries with no user id, so the server selects the entries from the cookie and
     * token alone.
     */
    @Override
    public void getWalletHistory(String cookie, String token, int page, NetworkServiceCallBack<ListResponse<History>> callBack) {
        Call<ListResponse<History>> call = RetrofitClientInstance.getInstance(context).getWalletHistory(cookie,token,page);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<ListResponse<History>>() {
            @Override
            public void onResponse(Call<ListResponse<History>> call, Response<ListResponse<History>> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<History>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Pages FundHistory entries for one project. projectId comes before page, the same order as
     * getProjectActions.
     */
    @Override
    public void getFundingHistory(String cookie, String token, Long projectId,int page, NetworkServiceCallBack<ListResponse<FundHistory>> callBack) {
        Call<ListResponse<FundHistory>> call = RetrofitClientInstance.getInstance(context).getFundingHistory(cookie,token,projectId,page);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<ListResponse<FundHistory>>() {
            @Override
            public void onResponse(Call<ListResponse<FundHistory>> call, Response<ListResponse<FundHistory>> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<FundHistory>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }
    /**
     * Pages the list from getMiningRequests. This method and the three after it all deliver
     * ListResponse<MiningRequest>, so one callback type can serve any of the four lists.
     */
    @Override
    public void getMiningRequests(String cookie, String token, int page, NetworkServiceCallBack<ListResponse<MiningRequest>> callBack) {
        Call<ListResponse<MiningRequest>> call = RetrofitClientInstance.getInstance(context).getMiningRequests(cookie,token,page);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<ListResponse<MiningRequest>>() {
            @Override
            public void onResponse(Call<ListResponse<MiningRequest>> call, Response<ListResponse<MiningRequest>> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<MiningRequest>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Pages the list from getMiningInvitationRequests. Like getMiningRequests, it logs only the
     * URL, never the response.
     */
    @Override
    public void getMiningInvitationRequests(String cookie, String token, int page, NetworkServiceCallBack<ListResponse<MiningRequest>> callBack) {
        Call<ListResponse<MiningRequest>> call = RetrofitClientInstance.getInstance(context).getMiningInvitationRequests(cookie,token,page);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<ListResponse<MiningRequest>>() {
            @Override
            public void onResponse(Call<ListResponse<MiningRequest>> call, Response<ListResponse<MiningRequest>> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }
            @Override
            public void onFailure(Call<ListResponse<MiningRequest>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }
    /**
     * Pages the list from getMiningTimesheetRequests. The page index is its only parameter besides
     * the credentials.
     */
    @Override
    public void getMiningTimesheetRequests(String cookie, String token, int page, NetworkServiceCallBack<ListResponse<MiningRequest>> callBack) {
        Call<ListResponse<MiningRequest>> call = RetrofitClientInstance.getInstance(context).getMiningTimesheetRequests(cookie,token,page);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<ListResponse<MiningRequest>>() {
            @Override
            public void onResponse(Call<ListResponse<MiningRequest>> call, Response<ListResponse<MiningRequest>> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }
            @Override
            public void onFailure(Call<ListResponse<MiningRequest>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }
    /**
     * Pages the list from getMiningValidationRequests. Nothing here refreshes it after sendVerdict
     * succeeds, so a caller must request the page again to see the change.
     */
    @Override
    public void getMiningValidationRequests(String cookie, String token, int page, NetworkServiceCallBack<ListResponse<MiningRequest>> callBack) {
        Call<ListResponse<MiningRequest>> call = RetrofitClientInstance.getInstance(context).getMiningValidationRequests(cookie,token,page);
        Log.e("OTALENT", call.request().url().toString());
        call.enqueue(new Callback<ListResponse<MiningRequest>>() {
            @Override
            public void onResponse(Call<ListResponse<MiningRequest>> call, Response<ListResponse<MiningRequest>> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }
            @Override
            public void onFailure(Call<ListResponse<MiningRequest>> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }
    /**
     * Posts a MiningVerdictRequest. The request is logged as Gson JSON before enqueue, so the log
     * shows the submitted values even when the call then fails.
     */
    @Override
    public void sendVerdict(String cookie, String token, MiningVerdictRequest verdict, NetworkServiceCallBack<Void> callBack) {
        Call<Void> call = RetrofitClientInstance.getInstance(context).sendVerdict(cookie,token,verdict);
        Log.e("OTALENT", call.request().url().toString());
        Log.e("OTALENT", new Gson().toJson(verdict));
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends a TaskProgress body and reports the outcome through a Void response. No task is cached
     * here, so getTaskDetails must be called again to read the updated task.
     */
    @Override
    public void updateTaskProgress(String cookie, String token, TaskProgress body, NetworkServiceCallBack<Void> callBack) {
        Call<Void> call = RetrofitClientInstance.getInstance(context).updateTaskProgress(cookie,token,body);
        Log.e("OTALENT", call.request().url().toString());

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends one InvitationObject in a single request. A non-2xx status covers the whole object and
     * does not say which part was rejected.
     */
    @Override
    public void invitePeople(String cookie, String token, InvitationObject body, NetworkServiceCallBack<Void> callBack) {
        Call<Void> call = RetrofitClientInstance.getInstance(context).invitePeople(cookie,token,body);
        Log.e("OTALENT", call.request().url().toString());

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends the whole List<Skill> in one request. Nothing here checks the list's size, so an empty
     * list is still sent.
     */
    @Override
    public void addSkills(String cookie, String token, List<Skill> body, NetworkServiceCallBack<Void> callBack) {
        Call<Void> call = RetrofitClientInstance.getInstance(context).addSkills(cookie,token,body);
        Log.e("OTALENT", call.request().url().toString());

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends one Experience. No list is held here, so after success the caller must page
     * getUserExperiences again to see the new entry.
     */
    @Override
    public void addExperience(String cookie, String token, Experience body, NetworkServiceCallBack<Void> callBack) {
        Call<Void> call = RetrofitClientInstance.getInstance(context).addExperience(cookie,token,body);
        Log.e("OTALENT", call.request().url().toString());

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches a single MiningStat. It is logged with its own "Response stats" prefix, so it can be
     * told apart from list responses in the MTAG log.
     */
    @Override
    public void getMiningStats(String cookie, String token, NetworkServiceCallBack<MiningStat> callBack) {
        Call<MiningStat> call = RetrofitClientInstance.getInstance(context).getMiningStats(cookie,token);
        Log.e("MTAG", "Calling " + call.request().toString());
        call.enqueue(new Callback<MiningStat>() {
            @Override
            public void onResponse(Call<MiningStat> call, Response<MiningStat> response) {

                Log.e("MTAG", "Response stats:  " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
                Log.d("Data", "Refreshed");
            }

            @Override
            public void onFailure(Call<MiningStat> call, Throwable t) {
                Log.v("Error", String.valueOf(t.getMessage()));
                callBack.onError(t.getMessage());
            }
        });
    }

    /**
     * Pages Timesheet entries with explicit page and size. getImputationById fetches one entry of
     * the same type by id.
     */
    @Override
    public void getAllImputations(String cookie, String token,int page, int size, NetworkServiceCallBack<ListResponse<Timesheet>> callBack) {
        Call<ListResponse<Timesheet>> call = RetrofitClientInstance.getInstance(context).getAllImputations(cookie,token, page, size);
        Log.e("MTAG", "Calling " + call.request().toString());
        call.enqueue(new Callback<ListResponse<Timesheet>>() {
            @Override
            public void onResponse(Call<ListResponse<Timesheet>> call, Response<ListResponse<Timesheet>> response) {

                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
                Log.d("Data", "Refreshed");
            }

            @Override
            public void onFailure(Call<ListResponse<Timesheet>> call, Throwable t) {
                Log.v("Error", String.valueOf(t.getMessage()));
                callBack.onError(t.getMessage());
            }
        });
    }
    /**
     * Sends an ImputationFilterDate body and receives a plain List<TeamTimesheet> rather than a
     * ListResponse. There is no paging wrapper, and the caller gets whatever this one response
     * holds.
     */
    @Override
    public void getTeamImputations(String cookie, String token, ImputationFilterDate body, NetworkServiceCallBack<List<TeamTimesheet>> callBack) {
        Call<List<TeamTimesheet>> call = RetrofitClientInstance.getInstance(context).getTeamImputations(cookie,token,body);
        Log.e("MTAG", "Calling " + call.request().toString());
        call.enqueue(new Callback<List<TeamTimesheet>>() {
            @Override
            public void onResponse(Call<List<TeamTimesheet>> call, Response<List<TeamTimesheet>> response) {

                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
                Log.d("Data", "Refreshed");
            }

            @Override
            public void onFailure(Call<List<TeamTimesheet>> call, Throwable t) {
                Log.v("Error", String.valueOf(t.getMessage()));
                callBack.onError(t.getMessage());
            }
        });
    }

    /**
     * Uses the same ImputationFilterDate filter as getTeamImputations but returns
     * List<ImputationObject>, the same element type that addImputation sends.
     */
    @Override
    public void getImputationsInRange(String cookie, String token, ImputationFilterDate body, NetworkServiceCallBack<List<ImputationObject>> callBack) {
        Call<List<ImputationObject>> call = RetrofitClientInstance.getInstance(context).getImputationsInRange(cookie,token,body);
        Log.e("MTAG", "Calling " + call.request().toString());
        call.enqueue(new Callback<List<ImputationObject>>() {
            @Override
            public void onResponse(Call<List<ImputationObject>> call, Response<List<ImputationObject>> response) {

                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
                Log.d("Data", "Refreshed");
            }

            @Override
            public void onFailure(Call<List<ImputationObject>> call, Throwable t) {
                Log.v("Error", String.valueOf(t.getMessage()));
                callBack.onError(t.getMessage());
            }
        });
    }

    /**
     * Fetches a single Timesheet, the model getAllImputations pages through, so list items and
     * this detail share one type.
     */
    @Override
    public void getImputationById(String cookie, String token, Long id, NetworkServiceCallBack<Timesheet> callBack) {
        Call<Timesheet> call = RetrofitClientInstance.getInstance(context).getImputationById(cookie,token,id);
        Log.e("MTAG", "Calling " + call.request().toString());
        call.enqueue(new Callback<Timesheet>() {
            @Override
            public void onResponse(Call<Timesheet> call, Response<Timesheet> response) {

                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
                Log.d("Data", "Refreshed");
            }

            @Override
            public void onFailure(Call<Timesheet> call, Throwable t) {
                Log.v("Error", String.valueOf(t.getMessage()));
                callBack.onError(t.getMessage());
            }
        });
    }

    /**
     * Takes no page or body. The team's projects come back as a plain List<Project> from a single
     * request.
     */
    @Override
    public void getMyTeamProjects(String cookie, String token, NetworkServiceCallBack<List<Project>> callBack) {
        Call<List<Project>> call = RetrofitClientInstance.getInstance(context).getMyTeamProjects(cookie,token);
        Log.e("MTAG", "Calling " + call.request().toString());
        call.enqueue(new Callback<List<Project>>() {
            @Override
            public void onResponse(Call<List<Project>> call, Response<List<Project>> response) {

                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
                Log.d("Data", "Refreshed");
            }

            @Override
            public void onFailure(Call<List<Project>> call, Throwable t) {
                Log.v("Error", String.valueOf(t.getMessage()));
                callBack.onError(t.getMessage());
            }
        });
    }
    /**
     * Counterpart of getMyTeamProjects that returns List<User>. Both methods take only the
     * credentials.
     */
    @Override
    public void getMyTeamMembers(String cookie, String token, NetworkServiceCallBack<List<User>> callBack) {
        Call<List<User>> call = RetrofitClientInstance.getInstance(context).getMyTeamMembers(cookie,token);
        Log.e("MTAG", "Calling " + call.request().toString());
        call.enqueue(new Callback<List<User>>() {
            @Override
            public void onResponse(Call<List<User>> call, Response<List<User>> response) {

                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
                Log.d("Data", "Refreshed");
            }

            @Override
            public void onFailure(Call<List<User>> call, Throwable t) {
                Log.v("Error", String.valueOf(t.getMessage()));
                callBack.onError(t.getMessage());
            }
        });
    }

    /**
     * Pages a project's tasks with explicit page and size. getMyProjectTasks takes the same
     * arguments but calls a different service method.
     */
    @Override
    public void getProjectTasks(String cookie, String token, Long id, int page, int size, NetworkServiceCallBack<ListResponse<ProjectTask>> callBack) {
        Call<ListResponse<ProjectTask>> call = RetrofitClientInstance.getInstance(context).getProjectTasks(cookie,token,id,page,size);
        Log.e("MTAG", "Calling " + call.request().toString());
        call.enqueue(new Callback<ListResponse<ProjectTask>>() {
            @Override
            public void onResponse(Call<ListResponse<ProjectTask>> call, Response<ListResponse<ProjectTask>> response) {

                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
                Log.d("Data", "Refreshed");
            }

            @Override
            public void onFailure(Call<ListResponse<ProjectTask>> call, Throwable t) {
                Log.v("Error", String.valueOf(t.getMessage()));
                callBack.onError(t.getMessage());
            }
        });
    }

    /**
     * Deletes by id and reports through a Void response. It logs and marks "Refreshed" like the
     * list methods, but any list showing the deleted entry must be reloaded by the caller.
     */
    @Override
    public void deleteImputation(String cookie, String token, Long id, NetworkServiceCallBack<Void> callBack) {
        Call<Void> call = RetrofitClientInstance.getInstance(context).deleteImputation(cookie,token,id);
        Log.e("MTAG", "Calling " + call.request().toString());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
                Log.d("Data", "Refreshed");
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.v("Error", String.valueOf(t.getMessage()));
                callBack.onError(t.getMessage());
            }
        });
    }

    /**
     * Same arguments and result type as getProjectTasks, sent to getMyProjectTasks on the service,
     * so a caller can switch between the two without changing its callback type.
     */
    @Override
    public void getMyProjectTasks(String cookie, String token, Long id, int page, int size, NetworkServiceCallBack<ListResponse<ProjectTask>> callBack) {
        Call<ListResponse<ProjectTask>> call = RetrofitClientInstance.getInstance(context).getMyProjectTasks(cookie,token,id,page,size);
        Log.e("MTAG", "Calling " + call.request().toString());
        call.enqueue(new Callback<ListResponse<ProjectTask>>() {
            @Override
            public void onResponse(Call<ListResponse<ProjectTask>> call, Response<ListResponse<ProjectTask>> response) {

                Log.e("MTAG", "Response: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
                Log.d("Data", "Refreshed");
            }

            @Override
            public void onFailure(Call<ListResponse<ProjectTask>> call, Throwable t) {
                Log.v("Error", String.valueOf(t.getMessage()));
                callBack.onError(t.getMessage());
            }
        });
    }

    /**
     * Posts a list of ImputationObject entries in one request and logs them as JSON first. Nothing
     * here checks the list, so an empty list is sent as is.
     */
    @Override
    public void addImputation(String cookie, String token, List<ImputationObject> imputations, NetworkServiceCallBack<Void> callBack) {
        Call<Void> call = RetrofitClientInstance.getInstance(context).addImputation(cookie,token,imputations);
        Log.e("OTALENT", call.request().url().toString());
        Log.e("OTALENT",new Gson().toJson(imputations));

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onError(response.message());
                }
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callBack.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Receives the outcome of one request. Exactly one of its two methods is called per enqueued
     * call, on the thread Retrofit uses for callbacks, which on Android is the main thread.
     */
    public interface NetworkServiceCallBack<T> {
        /**
         * Gets the whole Response, so the status code and headers are available. body() may be
         * null, and it always is for Void calls.
         */
        void onSuccess(Response<T> response);
        /**
         * Gets either the HTTP reason phrase or a failure's message, which can be null. No status
         * code is passed, so an implementation cannot tell a 401 from a timeout here.
         */
        void onError(String message);
    }
}
