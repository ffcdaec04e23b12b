package ma.ocp.otalent.magicsearch.searchskill;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;

import ma.ocp.otalent.R;

public class SearchSkillFragment_ViewBinding implements Unbinder {
  private SearchSkillFragment target;

  private View view7f0a0210;

  /**
   * Each lookup throws if the id is missing or the view is not of the stated type, and the message
   * names the field, so a layout change fails at bind time.
   */
  public SearchSkillFragment_ViewBinding(final SearchSkillFragment target, View source) {
    this.target = target;

    View view;
    target.usersList = Utils.findRequiredViewAsType(source, R.id.users_list, "field 'usersList'", RecyclerView.class);
    target.skillDomain = Utils.findRequiredViewAsType(source, R.id.user_domain_field, "field 'skillDomain'", AppCompatAutoCompleteTextView.class);
    target.skillUse = Utils.findRequiredViewAsType(source, R.id.user_use_field, "field 'skillUse'", AppCompatAutoCompleteTextView.class);
    target.skillName = Utils.findRequiredViewAsType(source, R.id.user_skill_field, "field 'skillName'", AppCompatAutoCompleteTextView.class);
    target.skillNameGroup = Utils.findRequiredViewAsType(source, R.id.skill_chipgroup, "field 'skillNameGroup'", ChipGroup.class);
    target.skillUseGroup = Utils.findRequiredViewAsType(source, R.id.use_chipgroup, "field 'skillUseGroup'", ChipGroup.class);
    target.filtersLayout = Utils.findRequiredViewAsType(source, R.id.layout_filters, "field 'filtersLayout'", LinearLayout.class);
    // One view serves both as the sendSearchBtn field and as the click source for sendSearch, so
    // it is fetched once and cast separately.
    view = Utils.findRequiredView(source, R.id.send_search, "field 'sendSearchBtn' and method 'sendSearch'");
    target.sendSearchBtn = Utils.castView(view, R.id.send_search, "field 'sendSearchBtn'", Button.class);
    view7f0a0210 = view;
    // The debouncing listener drops clicks that arrive too close together, so a quick double tap
    // does not toggle the filters twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSearch();
      }
    });
    target.totalResults = Utils.findRequiredViewAsType(source, R.id.total_results, "field 'totalResults'", TextView.class);
    target.inviteMembersBtn = Utils.findRequiredViewAsType(source, R.id.invite_members, "field 'inviteMembersBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // Keeps a local reference so the fields can still be cleared after the shared one is nulled,
    // which marks the binding as used.
    SearchSkillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usersList = null;
    target.skillDomain = null;
    target.skillUse = null;
    target.skillName = null;
    target.skillNameGroup = null;
    target.skillUseGroup = null;
    target.filtersLayout = null;
    target.sendSearchBtn = null;
    target.totalResults = null;
    target.inviteMembersBtn = null;

    // The listener is detached so the button no longer refers to the fragment.
    view7f0a0210.setOnClickListener(null);
    view7f0a0210 = null;
  }
}
