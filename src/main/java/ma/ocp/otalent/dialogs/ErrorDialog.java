/*
 * Reports an error in a single-button popup. Its title, message, button text and click listener
 * are held in fields and bound into popup_error_dialog in onCreate, on the first show. The back
 * key does not cancel it, so the button and the close icon, both wired to confirmClick, are the
 * way out. showSubmissionError builds, fills and shows one such dialog with fixed strings, then
 * stretches its window to fill the screen.
 */
package ma.ocp.otalent.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ma.ocp.otalent.R;

public class ErrorDialog extends AlertDialog {
    private CharSequence title;
    private CharSequence message;
    private CharSequence validationText;
    private Context context;
    private View.OnClickListener confirmClick;
    private View.OnClickListener cancelClick;
    private int dialogMessage = R.id.message;
    private int dialogTitle = R.id.title;
    private int confirmer = R.id.confirm;
    ImageView closeImage;
    private int close = R.id.close;
    /**
     * Null until the first show runs onCreate, so getButton returns null before then.
     */
    Button confirmerButton;


    public ErrorDialog(@NonNull Context context) {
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


    // The dialog has a single button, so whichButton is ignored.
    @Nullable
    @Override
    public Button getButton(int whichButton) {
        return confirmerButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_error_dialog);
        TextView messageText = findViewById(dialogMessage);
        TextView titleText = findViewById(dialogTitle);
        messageText.setText(message);
        titleText.setText(title);

        closeImage = findViewById(close);
        confirmerButton = findViewById(confirmer);
        confirmerButton.setText(validationText);
        confirmerButton.setOnClickListener(confirmClick);

        this.setCanceledOnTouchOutside(true);
        // Comes after setCanceledOnTouchOutside, so the dialog ends up non-cancelable and the back
        // key does nothing.
        this.setCancelable(false);
        if (closeImage != null){
            // Uses the same listener as the button, so if confirmClick is null neither control
            // closes the dialog.
            closeImage.setOnClickListener(confirmClick);
        }
    }

    /**
     * The error of a send that failed ("Erreur de soumission", "Un problème est survenu, veuillez
     * réessayer."), over the whole screen; its button only closes it.
     */
    public static void showSubmissionError(Context context) {
        ErrorDialog dialog = new MyBuilder(context)
                .setTitle(context.getString(R.string.erreur_soummission))
                .setMessage(context.getString(R.string.problemeos))
                .create();
        // The button and the close icon both run this listener, which cancels the dialog.
        dialog.setOnConfirmClick(v -> dialog.cancel());
        dialog.setOnCancelClick(v -> dialog.cancel());
        dialog.setValidationText(context.getString(R.string.ok));
        // show triggers onCreate, so the texts and listeners above must already be set. The window
        // is resized only after show, so the full-screen size replaces the 600 by 400 set in the
        // builder.
        dialog.show();

        Window window = dialog.getWindow();

        // If getWindow returns null, the NullPointerException from setLayout is caught and logged,
        // and the dialog keeps its earlier size.
        try {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } catch(java.lang.NullPointerException e) {
            Log.e("MTAG", e.getMessage());
        }
    }

    public static class MyBuilder extends Builder {
        private ErrorDialog dialog;
        Context context;

        public MyBuilder(@NonNull Context context){
            super(context);
            this.context = context;
            dialog = new ErrorDialog(context);
            if (dialog.getWindow() != null){
                // A pixel size applied before show. showSubmissionError overrides it afterwards.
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
        public ErrorDialog create() {
            return dialog;
        }

    }

}
