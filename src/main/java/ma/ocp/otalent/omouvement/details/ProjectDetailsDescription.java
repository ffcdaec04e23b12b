/*
 * Description tab for a project, filled entirely from the Project handed to newInstance when the
 * view is created. The leader block appears only for transverse projects, and objectives and
 * deliverables are listed in vertical RecyclerViews. The tab also shows the type, location, start
 * date and open or closed status, and adds one chip per skill. A null or empty list hides both
 * that list and its header instead of leaving an empty section.
 */
package ma.ocp.otalent.omouvement.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.adapters.LivrableAdapter;
import ma.ocp.otalent.adapters.ObjectiveAdapter;
import ma.ocp.otalent.enums.ProjectType;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.models.Skill;
import ma.ocp.otalent.mvp.BaseFragment;
import ma.ocp.otalent.utils.ImageManager;

public class ProjectDetailsDescription extends BaseFragment {

    @BindView(R.id.project_status)
    TextView projectStatus;

    @BindView(R.id.project_location)
    TextView projectLocation;

    @BindView(R.id.creation_date)
    TextView projectCreation;

    @BindView(R.id.project_closed)
    TextView projectClosed;

    @BindView(R.id.project_context)
    TextView projectContext;

    @BindView(R.id.objective_list)
    RecyclerView projectObjectives;

    @BindView(R.id.livrables_list)
    RecyclerView projectLivrables;

    @BindView(R.id.skill_chipgroup)
    ChipGroup skillNameGroup;

    @BindView(R.id.objective_header)
    TextView objectiveHeader;

    @BindView(R.id.livrable_header)
    TextView livrableHeader;

    @BindView(R.id.skill_header)
    TextView skillHeader;

    @BindView(R.id.chef_block)
    LinearLayout chefBlock;

    @BindView(R.id.chef_image)
    CircleImageView chefImage;

    @BindView(R.id.chef_name)
    TextView chefName;

    @BindView(R.id.chef_poste)
    TextView chefPoste;

    @BindView(R.id.situation_wrap)
    LinearLayout situationWrap;

    Project project;
    List<String> skillNames = new ArrayList<>();
    ObjectiveAdapter objectiveAdapter;
    LivrableAdapter livrableAdapter;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyy");

    /**
     * Sets the project on the field. onCreateView reads it, so the fragment has to be created
     * through this method.
     */
    public static ProjectDetailsDescription newInstance(Project project) {
        ProjectDetailsDescription fragment = new ProjectDetailsDescription();
        fragment.project = project;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_project_description;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Compares the enum by identity; a null type takes the else branch and hides the leader
        // block.
        if (project.getType() == ProjectType.TRANSVERSE) {
            chefBlock.setVisibility(View.VISIBLE);
            chefName.setText(project.getOwner().getFirstName() + " " + project.getOwner().getLastName());
            chefPoste.setText(project.getOwner().getJobTitle());
            ImageManager.loadImageIntoView(getActivity(), project.getOwner().getPicture(), R.drawable.boratcircle, R.drawable.boratcircle, chefImage);
        } else {
            chefBlock.setVisibility(View.GONE);

        }
        projectContext.setText(project.getContext());
        // Two managers are needed because a LayoutManager can be attached to only one
        // RecyclerView.
        LinearLayoutManager objectivelayoutManager = new LinearLayoutManager(getContext());
        LinearLayoutManager livrablelayoutManager = new LinearLayoutManager(getContext());
        objectivelayoutManager.setOrientation(RecyclerView.VERTICAL);
        livrablelayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Null and empty are treated alike: both the list and its header disappear.
        if (project.getObjectives() != null && !project.getObjectives().isEmpty()) {
            objectiveAdapter = new ObjectiveAdapter(getContext(), project.getObjectives());
            projectObjectives.setLayoutManager(objectivelayoutManager);
            projectObjectives.setAdapter(objectiveAdapter);
        } else {
            projectObjectives.setVisibility(View.GONE);
            objectiveHeader.setVisibility(View.GONE);
        }
        // Same rule for deliverables: no items hides both the list and its header.
        if (project.getLivrables() != null && !project.getLivrables().isEmpty()) {
            livrableAdapter = new LivrableAdapter(getContext(), project.getLivrables());
            projectLivrables.setLayoutManager(livrablelayoutManager);
            projectLivrables.setAdapter(livrableAdapter);
        } else {
            projectLivrables.setVisibility(View.GONE);
            livrableHeader.setVisibility(View.GONE);
        }
        // Type and location are optional; when they are null, their text views keep whatever text
        // the layout gives them.
        if (project.getType() != null) {
            projectStatus.setText(project.getType().getNiceName());
        }
        if (project.getLocation() != null) {
            projectLocation.setText(project.getLocation().getValue());
        }
        // SimpleDateFormat.format needs a non-null date, so getStartDate must return one.
        projectCreation.setText(dateFormat.format(project.getStartDate()));
        // A closed project shows "Fermée" and also hides the situation block; an open project
        // shows "Ouverte".
        projectClosed.setText(project.isClosed() ? "Fermée" : "Ouverte");
        if (project.isClosed()) {
            situationWrap.setVisibility(View.GONE);
        }
        // getSkills must be non-null here, because populateProjectSkills calls isEmpty on it
        // directly.
        populateProjectSkills(project.getSkills());
        return view;
    }


    /**
     * With no skills, only the header is hidden. Otherwise each skill becomes a chip inflated from
     * skill_chip, labelled with its toString, and appended to the group, which is then made
     * visible.
     */
    public void populateProjectSkills(List<Skill> list) {
        if (list.isEmpty()) {
            skillHeader.setVisibility(View.GONE);
        } else {
            skillHeader.setVisibility(View.VISIBLE);
            for (Skill skill : list) {
                // Inflated with a null parent; the chip gets its layout params when addView
                // attaches it to the group.
                Chip chip = (Chip) LayoutInflater.from(getActivity()).inflate(
                        R.layout.skill_chip, null);
                chip.setText(skill.toString());
                skillNameGroup.addView(chip);
                // Runs inside the loop, so the group becomes visible only when at least one skill
                // exists.
                skillNameGroup.setVisibility(View.VISIBLE);
            }
        }
    }
}
