/*
 * provideContext returns the activity itself as the context.
 */
package com.belbenor.mimi;

import android.content.Context;

import app.ui.BaseActivity;

/**
 * The video list screen; the screens here only open it.
 */
public class Mimi_VideoGirlList extends BaseActivity {

    @Override
    public Context provideContext() {
        return this;
    }
}
