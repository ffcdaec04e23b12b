/*
 * Asks the user to confirm, in a popup with a title, a message, a confirm button and a cancel
 * control. All texts and both listeners stay in fields until onCreate, which runs on the first
 * show and binds them into popup_confirmation_dialog, so they must be set before show. Unlike the
 * single-button dialogs, it stays cancelable, and its close icon cancels the dialog instead of
 * confirming. MyBuilder sets the title and message on the one dialog made in its constructor.
 */
package ma.ocp.otalent.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ma.ocp.otalent.R;

public class ConfirmationDialog extends AlertDialog {
    private CharSequence title;
    private CharSequence message;
    private CharSequence validationText;
    private CharSequence cancelText;
    private Context context;
    private View.OnClickListener confirmClick;
    private View.OnClickListener cancelClick;
    private int dialogMessage = R.id.message;
    private int dialogTitle = R.id.title;
    private int confirmer = R.id.confirm;
    private int annuler = R.id.cancel;
    ImageView closeImage;
    private int close = R.id.close;
    /**
     * Null until onCreate runs on the first show, so getButton returns null before then.
     */
    Button confirmerButton;
    TextView annulerButton;



    public ConfirmationDialog(@NonNull Context context) {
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

    public void setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
    }

    // Always returns the confirm button; whichButton is ignored.
    @Nullable
    @Override
    public Button getButton(int whichButton) {
        return confirmerButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_confirmation_dialog);
        TextView messageText = findViewById(dialogMessage);
        TextView titleText = findViewById(dialogTitle);
        messageText.setText(message);
        titleText.setText(title);

        annulerButton = findViewById(annuler);
        closeImage = findViewById(close);
        confirmerButton = findViewById(confirmer);
        confirmerButton.setText(validationText);
        // The cancel control is a TextView, so it takes text and a click listener the same way the
        // button does.
        annulerButton.setText(cancelText);
        confirmerButton.setOnClickListener(confirmClick);
        // A null listener leaves that control with no click action.
        annulerButton.setOnClickListener(cancelClick);

        this.setCanceledOnTouchOutside(true);
        // Set last, so both the back key and a touch outside cancel the dialog.
        this.setCancelable(true);
        if (closeImage != null){
            closeImage.setOnClickListener(view -> {
                // cancel runs any OnCancelListener set on the dialog and then dismisses it.
                // cancelClick is not involved here.
                cancel();
            });
        }
    }

    public static class MyBuilder extends Builder {
        private ConfirmationDialog dialog;
        Context context;

        public MyBuilder(@NonNull Context context){
            super(context);
            this.context = context;
            // Built at once, so create returns this same instance on every call.
            dialog = new ConfirmationDialog(context);
            if (dialog.getWindow() != null){
                // Window size in pixels, applied before the dialog is shown.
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
        public ConfirmationDialog create() {
            return dialog;
        }

    }

}
