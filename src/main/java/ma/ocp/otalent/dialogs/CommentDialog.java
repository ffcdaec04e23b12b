/*
 * Shows a comment in a transparent popup with a title, a scrolling message and one button. The
 * title, message, button text and click listener are only kept in fields until onCreate. onCreate
 * runs on the first show and copies them into the popup_comment_dialog views, so values set after
 * that are not displayed. MyBuilder fills the same fields on the one dialog it creates in its
 * constructor.
 */
package ma.ocp.otalent.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ma.ocp.otalent.R;

public class CommentDialog extends AlertDialog {
    private CharSequence title;
    private CharSequence message;
    private CharSequence validationText;
    private Context context;
    private View.OnClickListener confirmClick;
    private View.OnClickListener cancelClick;
    /**
     * onCreate looks up views with these ids and uses title, message and confirm without a null
     * check, so the layout must contain them.
     */
    private int dialogMessage = R.id.message;
    private int dialogTitle = R.id.title;
    private int confirmer = R.id.confirm;
    ImageView closeImage;
    private int close = R.id.close;
    Button confirmerButton;


    public CommentDialog(@NonNull Context context) {
        super(context, R.style.TransaparantDialog);
        this.context = context;
    }

    public View.OnClickListener getConfirmClick() {
        return confirmClick;
    }

    public void setOnConfirmClick(View.OnClickListener onConfirmClick) {
        this.confirmClick = onConfirmClick;
    }

    public void setOnCancelClick(View.OnClickListener onCancelClick) {
        this.cancelClick = onCancelClick;
    }

    @Nullable
    public CharSequence getTitle() {
        return title;
    }

    /**
     * The superclass is not called, so the standard AlertDialog title stays unset. The text
     * reaches only the custom title view, in onCreate.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Nullable
    public CharSequence getMessage() {
        return message;
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setValidationText(CharSequence validationText) {
        this.validationText = validationText;
    }


    // The dialog has a single button, so whichButton is ignored.
    @Nullable
    @Override
    public Button getButton(int whichButton) {
        return confirmerButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_comment_dialog);
        TextView messageText = findViewById(dialogMessage);
        TextView titleText = findViewById(dialogTitle);
        titleText.setText(title);
        // Lets a message longer than the view scroll inside it instead of being cut off.
        messageText.setMovementMethod(new ScrollingMovementMethod());
        messageText.setText(message);

        closeImage = findViewById(close);
        confirmerButton = findViewById(confirmer);
        confirmerButton.setText(validationText);
        // The close icon below gets this same listener, so both controls run the confirm action.
        confirmerButton.setOnClickListener(confirmClick);

        this.setCanceledOnTouchOutside(true);
        // This is called after setCanceledOnTouchOutside, so the dialog ends up non-cancelable and
        // the back key does not close it.
        this.setCancelable(false);
        // findViewById returns null when the layout has no close view, and then no listener is
        // attached.
        if (closeImage != null){
            closeImage.setOnClickListener(confirmClick);
        }
    }

    public static class MyBuilder extends Builder {
        private CommentDialog dialog;
        Context context;

        public MyBuilder(@NonNull Context context){
            super(context);
            this.context = context;
            // The dialog is built here, so create returns this same instance every time it is
            // called on one builder.
            dialog = new CommentDialog(context);
            if (dialog.getWindow() != null){
                // Sizes in pixels, set before the dialog is shown. A caller can resize the window
                // again after show.
                dialog.getWindow().setLayout(600, 400);
            }
        }

        @Override
        public MyBuilder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        @Override
        public MyBuilder setMessage(CharSequence message) {
            dialog.message = message;
            return this;
        }

        @Override
        public CommentDialog create() {
            return dialog;
        }

    }

}
