package brimebex.future.photo.editor.mirrorphoto.corephoto.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

/**
 * Two-button question. The pressed button goes back in response.arg1 (BUTTON_POSITIVE or
 * BUTTON_NEGATIVE) and the message is sent to its target.
 */
public class AppAlertDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private Message mResponse;

    public AppAlertDialog(Context context, int titleId, int messageId, int negativeId,
                          int positiveId, Message response) {
        super(context);
        setTitle(titleId);
        setMessage(context.getString(messageId));
        setButton(BUTTON_NEGATIVE, context.getString(negativeId), this);
        setButton(BUTTON_POSITIVE, context.getString(positiveId), this);
        mResponse = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mResponse.arg1 = which;
        mResponse.sendToTarget();
        dismiss();
    }
}
