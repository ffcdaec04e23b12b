/*
 * Shows a warning with confirm and cancel controls, reusing the popup_confirmation_dialog layout.
 * onCreate runs on the first show, fills only the message view and attaches the two listeners, so
 * the title and button labels are whatever the layout itself provides. The dialog stays
 * cancelable, and the close icon cancels it. MyBuilder passes the title and message to the one
 * dialog made in its constructor.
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

public class WarningDialog extends AlertDialog {
    private CharSequence title;
    private CharSequence message;
    private Context context;
    private View.OnClickListener confirmClick;
    private View.OnClickListener cancelClick;
    private int dialogMessage = R.id.message;
    private int confirmer = R.id.confirm;
    private int annuler = R.id.cancel;
    ImageView closeImage;
    private int close = R.id.close;
    /**
     * Null before the first show, so getButton returns null until then.
     */
    Button confirmerButton;
    TextView annulerButton;



    public WarningDialog(@NonNull Context context) {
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



    // Always returns the confirm button; whichButton is ignored.
    @Nullable
    @Override
    public Button getButton(int whichButton) {
        return confirmerButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout as ConfirmationDialog, so the ids used below must exist in it.
        setContentView(R.layout.popup_confirmation_dialog);
        TextView messageText = findViewById(dialogMessage);
        messageText.setText(message);

        annulerButton = findViewById(annuler);
        closeImage = findViewById(close);
        confirmerButton = findViewById(confirmer);
        confirmerButton.setOnClickListener(confirmClick);
        // A null cancelClick leaves the cancel control with no action, but the close icon still
        // cancels.
        annulerButton.setOnClickListener(cancelClick);

        this.setCanceledOnTouchOutside(true);
        // Set after the outside-touch flag, so both the back key and a touch outside cancel the
        // dialog.
        this.setCancelable(true);
        if (closeImage != null){
            closeImage.setOnClickListener(view -> {
                cancel();
            });
        }
    }

    public static class MyBuilder extends Builder {
        private WarningDialog dialog;
        Context context;

        public MyBuilder(@NonNull Context context){
            super(context);
            this.context = context;
            // Created at once, so create returns this same dialog each time.
            dialog = new WarningDialog(context);
            if (dialog.getWindow() != null){
                // Pixel size applied before the dialog is shown.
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
        public WarningDialog create() {
            return dialog;
        }

    }

}
