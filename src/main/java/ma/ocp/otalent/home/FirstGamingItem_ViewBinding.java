/*
 * Connects FirstGamingItem's view fields to views found by id in an inflated layout, and releases
 * them on unbind. The constructor fills all six fields; unbind clears them once and refuses a
 * second call.
 */
package ma.ocp.otalent.home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class FirstGamingItem_ViewBinding implements Unbinder {
    private FirstGamingItem target;

    public FirstGamingItem_ViewBinding(FirstGamingItem target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.soldeActuel = Utils.findRequiredViewAsType(source, R.id.solde_actuel, "field 'soldeActuel'", TextView.class);
        target.currentLevel = Utils.findRequiredViewAsType(source, R.id.current_level, "field 'currentLevel'", TextView.class);
        target.nextLevel = Utils.findRequiredViewAsType(source, R.id.next_level, "field 'nextLevel'", TextView.class);
        target.currentLevelHeader = Utils.findRequiredViewAsType(source, R.id.current_level_header, "field 'currentLevelHeader'", TextView.class);
        target.currentXp = Utils.findRequiredViewAsType(source, R.id.current_xp, "field 'currentXp'", TextView.class);
        target.xpProgress = Utils.findRequiredViewAsType(source, R.id.xp_progress, "field 'xpProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        FirstGamingItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first marks the binding as used, so a repeat call hits the check above.
        this.target = null;

        target.soldeActuel = null;
        target.currentLevel = null;
        target.nextLevel = null;
        target.currentLevelHeader = null;
        target.currentXp = null;
        target.xpProgress = null;
    }
}
