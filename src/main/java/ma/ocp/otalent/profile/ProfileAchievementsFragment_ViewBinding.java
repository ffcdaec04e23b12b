/*
 * Binds the three badge views of ProfileAchievementsFragment by id and clears them again. The
 * constructor looks up each view under the given source view and fails if one is missing or is of
 * another type. unbind nulls the fields and the stored target, so calling it a second time throws
 * IllegalStateException.
 */
package ma.ocp.otalent.profile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;
import ma.ocp.otalent.views.OtalentBadgeView;

public class ProfileAchievementsFragment_ViewBinding implements Unbinder {
  private ProfileAchievementsFragment target;

  @UiThread
  public ProfileAchievementsFragment_ViewBinding(ProfileAchievementsFragment target, View source) {
    this.target = target;

    target.bronzeBadge = Utils.findRequiredViewAsType(source, R.id.bronze_badge, "field 'bronzeBadge'", OtalentBadgeView.class);
    target.silverBadge = Utils.findRequiredViewAsType(source, R.id.silver_badge, "field 'silverBadge'", OtalentBadgeView.class);
    target.goldBadge = Utils.findRequiredViewAsType(source, R.id.gold_badge, "field 'goldBadge'", OtalentBadgeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileAchievementsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bronzeBadge = null;
    target.silverBadge = null;
    target.goldBadge = null;
  }
}
