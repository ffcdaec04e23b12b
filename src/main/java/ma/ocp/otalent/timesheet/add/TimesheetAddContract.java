/*
 * Declares the calls between the timesheet-entry screen and its presenter. The presenter loads
 * projects and the tasks of one project, submits or deletes imputations, and reports each result
 * back through the view's list setters and dialog methods.
 */
package ma.ocp.otalent.timesheet.add;

import java.util.List;

import ma.ocp.otalent.models.ImputationObject;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.models.ProjectTask;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

public interface TimesheetAddContract {
  interface View extends BaseView<Presenter> {
    void showSuccessDialog();

    void setProjectsList(List<Project> projectsList);
    void setTasksList(List<ProjectTask> tasksList);
    void showErrorDialog();

    void showSuccessDeleteDialog();
  }

  interface Presenter extends BasePresenter {
    void getProjects();

    void getProjectTasks(Long id);

    void addImputation(List<ImputationObject> times);
    void deleteImputation(Long id);
  }
}
