/*
 * Lets a view be handed its presenter, whose type is T.
 */
package ma.ocp.otalent.mvp;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
