package ma.ocp.otalent.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import ma.ocp.otalent.R;

/**
 * Form field that checks it has been filled in. validate() shows the error on the field itself
 * when it is empty and clears it otherwise.
 */
public class ErrorableEditText extends AppCompatEditText {

    public ErrorableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Text made only of spaces counts as empty.
     */
    public boolean validate() {
        if (getText() == null || getText().toString().trim().isEmpty()) {
            setError(getContext().getString(R.string.mandatory));
            return false;
        }
        setError(null);
        return true;
    }
}
