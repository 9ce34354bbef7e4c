/*
 * Closes the exit screen's rateDialog on click; the field is read at click time.
 */
package app.ui;

import android.view.View;

import com.belbenor.mimi.Mimi_AdViewExit;

public class ExitDismissListener implements View.OnClickListener {

    public final Mimi_AdViewExit exitScreen;

    public ExitDismissListener(Mimi_AdViewExit exit) {
        this.exitScreen = exit;
    }

    @Override
    public void onClick(View v) {
        exitScreen.rateDialog.dismiss();
    }
}
