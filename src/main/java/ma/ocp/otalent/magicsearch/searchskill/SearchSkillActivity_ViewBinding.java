package ma.ocp.otalent.magicsearch.searchskill;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class SearchSkillActivity_ViewBinding implements Unbinder {
  private SearchSkillActivity target;

  private View view7f0a0062;

  public SearchSkillActivity_ViewBinding(SearchSkillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchSkillActivity_ViewBinding(final SearchSkillActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with the back id is in the source tree, naming the handler in the message.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view7f0a0062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0062.setOnClickListener(null);
    view7f0a0062 = null;
  }
}
