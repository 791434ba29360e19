/*
 * Two-button alert dialog that reports the user's choice by sending a caller-supplied Message to
 * its Handler and then closing itself.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

/**
 * AlertDialog wrapper. The response Message is sent to its Handler when the
 * user selects any of the AlertDialog buttons.
 */
public class AppAlertDialogWithAds extends AlertDialog implements
        DialogInterface.OnClickListener {
    /**
     * Message sent when a button is pressed; its arg1 is overwritten with that button's constant.
     */
    private Message mResponse;

    public AppAlertDialogWithAds(Context context, int iconId, int titleId,
                                 int negativeButtonId, int positiveButtonId, Message response) {
        super(context);

        setTitle(titleId);
        // Both buttons route to this dialog's onClick, so the same Message answers whichever
        // button is pressed.
        setButton(BUTTON_NEGATIVE, context.getString(negativeButtonId), this);
        setButton(BUTTON_POSITIVE, context.getString(positiveButtonId), this);
        Context c = this.getContext();
        float d = c.getResources().getDisplayMetrics().density;

        mResponse = response;

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

    }

    /**
     * Sends response Message to Handler
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is BUTTON_NEGATIVE or BUTTON_POSITIVE. Closing by back or an outside touch never
        // reaches onClick, so no Message is sent then.
        mResponse.arg1 = which;
        mResponse.sendToTarget();
        dismiss();
    }
}
