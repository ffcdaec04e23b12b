package ma.ocp.otalent.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Fragment base: onCreateView inflates getLayoutId() and binds the ButterKnife fields, so a
 * subclass can use them right after calling super.onCreateView. The fields stay bound after the
 * view is destroyed, so a late answer lands on the closed view. The presenter is left to the
 * subclass.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView<T> {

    protected T presenter;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }
}
