/*
 * Shows a user's skills as chips split into three sections: hard, soft and extra. newInstance
 * turns the list into JSON inside the fragment arguments, and onCreate parses it back into skills.
 * The fragment lifecycle runs onCreate before onCreateView, which builds one chip per skill after
 * super.onCreateView returns, since the bound view fields are used only after that. A section is
 * made visible only once a chip is added to it. If no skill is present, only the "nothing" text is
 * shown.
 */
package ma.ocp.otalent.profile.skills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.enums.SkillType;
import ma.ocp.otalent.models.UserSkill;
import ma.ocp.otalent.mvp.BaseFragment;

public class ProfileSkillsFragment extends BaseFragment {

    /**
     * Stays null until onCreate has parsed the arguments, so nothing may read it earlier in the
     * lifecycle.
     */
    List<UserSkill> skills;

    //hard skills group
    @BindView(R.id.hard_chipgroup)
    ChipGroup hardGroup;

    //soft skills group
    @BindView(R.id.soft_chipgroup)
    ChipGroup softGroup;

    //extra skills group
    @BindView(R.id.extra_chipgroup)
    ChipGroup extraGroup;

    @BindView(R.id.hard_skills_layout)
    View hardSkillsLayout;

    @BindView(R.id.soft_skills_layout)
    View softSkillsLayout;

    @BindView(R.id.extra_skills_layout)
    View extraSkillsLayout;

    @BindView(R.id.nothing)
    TextView nothing;

    /**
     * The list is kept in the arguments, so a page that Android rebuilds (after a rotation) has it
     * too. It must be non-null, because onCreateView calls skills.size() on it.
     */
    public static ProfileSkillsFragment newInstance(List<UserSkill> skills) {
        ProfileSkillsFragment fragment = new ProfileSkillsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("skills", new Gson().toJson(skills));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The TypeToken keeps the generic element type, which is erased at runtime; without it
        // Gson would fill the list with generic maps instead of UserSkill objects.
        skills = new Gson().fromJson(getArguments().getString("skills"), new TypeToken<List<UserSkill>>() {
        }.getType());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_skills;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // With an empty list the three section layouts are never touched here, so they keep the
        // visibility the layout file gives them.
        if (skills.size() > 0) {
            nothing.setVisibility(View.GONE);
            for (UserSkill skill : skills) {
                Chip item;

                // valueOf throws IllegalArgumentException when the type string is not exactly a
                // SkillType constant name. Extra skills take the plain chip whatever their level.
                if (SkillType.valueOf(skill.getSkill().getType()) == SkillType.EXTRA) {
                    // Inflated without a parent, so the chip gets its layout params from the
                    // ChipGroup it is added to below.
                    item = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.skill_chip, null);
                } else {
                    // The level picks a chip layout, for example QUALIFIE uses
                    // skill_chip_qualifie. Any other level falls to the plain chip.
                    switch (skill.getSkillLevel()) {
                        case WAITING_MINING:
                            item = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.skill_chip_mining, null);
                            break;
                        case INITIE:
                            item = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.skill_chip_initie, null);
                            break;
                        case QUALIFIE:
                            item = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.skill_chip_qualifie, null);
                            break;
                        case CONFIRME:
                            item = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.skill_chip_confirme, null);
                            break;
                        case EXPERT:
                            item = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.skill_chip_expert, null);
                            break;
                        default:
                            item = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.skill_chip, null);
                    }
                }

                item.setText(skill.getSkill().getName());

                // The type is parsed a second time here. A constant other than HARD, SOFT or EXTRA
                // reaches default, so the chip is built but never added.
                switch (SkillType.valueOf(skill.getSkill().getType())) {
                    case HARD:
                        hardGroup.addView(item);
                        // Setting VISIBLE again for every later chip of the same type changes
                        // nothing.
                        hardSkillsLayout.setVisibility(View.VISIBLE);
                        break;
                    case SOFT:
                        softGroup.addView(item);
                        softSkillsLayout.setVisibility(View.VISIBLE);
                        break;
                    case EXTRA:
                        extraGroup.addView(item);
                        extraSkillsLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                }
            }
        } else {
            nothing.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
