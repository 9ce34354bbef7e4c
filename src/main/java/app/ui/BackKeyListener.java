package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.belbenor.mimi.Mimi_Spin_Activity;

public class BackKeyListener implements DialogInterface.OnKeyListener {

    /**
     * The activity argument is not kept.
     */
    public BackKeyListener(Mimi_Spin_Activity act) {

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Only the back key is consumed, so back cannot close the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; // pretend we've processed it
        } else
            return false; // pass on to be processed as normal

    }
}
