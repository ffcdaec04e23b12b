package ma.ocp.otalent.mvp;

import butterknife.ButterKnife;

import ma.ocp.otalent.permissions.PermissionsSupportActivity;

/**
 * Screen base: once the permissions are granted it shows getLayoutId() and binds the ButterKnife
 * fields, so a subclass can use them right after calling super.onCreateCode().
 */
public abstract class BaseActivity<T extends BasePresenter> extends PermissionsSupportActivity implements BaseView<T> {

    protected T presenter;

    protected abstract int getLayoutId();

    @Override
    public void onCreateCode() {
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    @Override
    public void onResumeCode() {

    }

    @Override
    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }
}
