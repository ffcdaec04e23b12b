/*
 * Butter Knife binding for ProjectFunds: the constructor finds each required view in source,
 * stores it in the target's fields, and wires the export button to onExport through a debouncing
 * listener. unbind clears those fields and detaches the listener, and may run only once.
 */
package ma.ocp.otalent.omouvement.details;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import ma.ocp.otalent.R;

public class ProjectFunds_ViewBinding implements Unbinder {
	private ProjectFunds target;

	/**
	 * Keeps the export view so that unbind can remove its listener after target.export has been
	 * cleared.
	 */
	private View view7f0a00f6;

	public ProjectFunds_ViewBinding(final ProjectFunds target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType fails at bind time with a message naming the field if the id is
		// missing or the view has another type.
		target.capex = Utils.findRequiredViewAsType(source, R.id.capex, "field 'capex'", TextView.class);
		target.opex = Utils.findRequiredViewAsType(source, R.id.opex, "field 'opex'", TextView.class);
		target.rh = Utils.findRequiredViewAsType(source, R.id.rh, "field 'rh'", TextView.class);
		target.coutTotal = Utils.findRequiredViewAsType(source, R.id.cout_total, "field 'coutTotal'", TextView.class);
		view = Utils.findRequiredView(source, R.id.export, "field 'export' and method 'onExport'");
		target.export = Utils.castView(view, R.id.export, "field 'export'", MaterialButton.class);
		view7f0a00f6 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onExport(p0);
			}
		});
		target.filterYear = Utils.findRequiredViewAsType(source, R.id.filter_year, "field 'filterYear'", Spinner.class);
	}

	@Override
	public void unbind() {
		ProjectFunds target = this.target;
		// A second unbind throws, because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.capex = null;
		target.opex = null;
		target.rh = null;
		target.coutTotal = null;
		target.export = null;
		target.filterYear = null;

		// target.export is already null here, so the saved reference is used to detach the click
		// listener.
		view7f0a00f6.setOnClickListener(null);
		view7f0a00f6 = null;
	}
}
