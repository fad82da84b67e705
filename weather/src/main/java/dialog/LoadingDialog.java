/*
 * A ProgressDialog built with the context's default theme; it adds nothing of its own.
 */
package dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while an ad click is handled.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
    }
}
