/*
 * Shows a placeholder screen with a single text passed to newInstance. onCreateView inflates the
 * layout, binds the text view and sets the text. onDestroyView releases the binding.
 */
package ma.ocp.otalent.soon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ma.ocp.otalent.R;

public class SoonFragment extends Fragment {

    String text;

    @BindView(R.id.text_coming_soon)
    TextView textComingSoon;

    private Unbinder unbinder;

    public static SoonFragment newInstance(String text) {
        SoonFragment fragment = new SoonFragment();
        fragment.text = text;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coming_soon, container, false);
        // The Unbinder is kept so that onDestroyView can clear the bound field when the view goes
        // away.
        this.unbinder = ButterKnife.bind(this, view);

        textComingSoon.setText(text);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets textComingSoon to null. A second unbind on the same Unbinder throws
        // IllegalStateException.
        unbinder.unbind();
    }


}
