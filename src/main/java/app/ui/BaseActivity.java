/*
 * Base activity that, in onCreate, gets its context from the subclass, looks up the app services
 * and preferences, and builds a progress dialog that cannot be cancelled.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import base.app.activity.CompatActivity;

import app.video.ui.shared.AppServices;
import app.video.ui.shared.Logger;
import app.video.ui.shared.Preferences;

public abstract class BaseActivity extends CompatActivity {
    public Context context;
    public Preferences preferences;
    public AppServices services;
    public ProgressDialog progressDialog;

    /**
     * Does not call super.onBackPressed(), so the platform's default back handling does not run
     * here.
     */
    @Override
    public void onBackPressed() {
        BackPressHandler.handle();
        Logger.log("ON_BACK_PRESS", "BASE_ACTIVITY_BACK_PRESS_CALLED");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // provideContext is called only after super.onCreate, and every field below depends on
        // what it returns.
        context = provideContext();
        services = AppServices.from(context);
        preferences = services.preferences;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait....");
        // The dialog can be closed neither by tapping outside nor by back, so the code that shows
        // it has to dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

    }

    public abstract Context provideContext();
}
