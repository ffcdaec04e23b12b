/*
 * Wires the fragment's experienceList and nothing fields to the RecyclerView with id
 * experience_list and the TextView with id nothing; findRequiredViewAsType throws if either view
 * is missing or of another type.
 */
package ma.ocp.otalent.profile.parcours;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class ProfileParcoursFragment_ViewBinding implements Unbinder {
  private ProfileParcoursFragment target;

  @UiThread
  public ProfileParcoursFragment_ViewBinding(ProfileParcoursFragment target, View source) {
    this.target = target;

    target.experienceList = Utils.findRequiredViewAsType(source, R.id.experience_list, "field 'experienceList'", RecyclerView.class);
    target.nothing = Utils.findRequiredViewAsType(source, R.id.nothing, "field 'nothing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileParcoursFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.experienceList = null;
    target.nothing = null;
  }
}
