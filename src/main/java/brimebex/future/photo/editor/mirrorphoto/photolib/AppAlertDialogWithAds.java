/*
 * A two-button alert dialog with a title. Both buttons go to onClick, which writes the pressed
 * button's constant into arg1 of the caller's Message, sends that Message to its target and closes
 * the dialog. The receiving Handler tells the buttons apart by BUTTON_NEGATIVE and BUTTON_POSITIVE
 * in arg1.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

public class AppAlertDialogWithAds extends AlertDialog implements DialogInterface.OnClickListener {

    public AppAlertDialogWithAds(Context context, int iconId, int titleId, int negativeId,
                                 int positiveId, Message positiveResponse) {

        super(context);

        setTitle(titleId);
        setButton(BUTTON_NEGATIVE, context.getString(negativeId), this);
        setButton(BUTTON_POSITIVE, context.getString(positiveId), this);

        Context c = getContext();
        float den = c.getResources().getDisplayMetrics().density;

        // This is the same Message for both buttons, and onClick fills it in only when a button is
        // pressed.
        mResponse = positiveResponse;

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
            }
        });

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is BUTTON_NEGATIVE or BUTTON_POSITIVE, because those are the only two buttons
        // registered with this listener.
        mResponse.arg1 = which;
        mResponse.sendToTarget();
        dismiss();
    }

    private Message mResponse;

}
