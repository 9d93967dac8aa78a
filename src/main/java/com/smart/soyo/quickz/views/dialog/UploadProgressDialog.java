/*
 * A horizontal progress dialog that the user can't cancel, set from a total count and a done
 * count.
 */
package com.smart.soyo.quickz.views.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import app.upload.UploadListener;

/**
 * Shows how much of an upload or download is done.
 */
public class UploadProgressDialog extends ProgressDialog implements UploadListener {

    public UploadProgressDialog(Context context) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
        setCancelable(false);
    }

    /**
     * The maximum is set first because the bar clamps its position to the current maximum. With
     * the default of 100, setting done=150 of total=200 first would stick at 100.
     */
    public void setProgress(long total, long done) {
        setMax((int) total);
        setProgress((int) done);
    }
}
