/*
 * Overrides provideContext to hand out the activity itself as the context.
 */
package com.belbenor.mimi.Live_activities;

import android.content.Context;

import app.ui.BaseActivity;

/**
 * The login screen; the screens here only open it.
 */
public class Mimi_LoginActivity extends BaseActivity {

    @Override
    public Context provideContext() {
        return this;
    }
}
