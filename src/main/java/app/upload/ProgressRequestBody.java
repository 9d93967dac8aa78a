/*
 * Wraps a RequestBody so that upload progress can be shown: the length and type come from the
 * delegate, and writeTo sends the delegate's bytes through a CountingSink. The listener must be an
 * UploadProgressDialog, because both CountingSink and UploadErrorConsumer cast it to that type. An
 * error in a progress update closes that dialog before ErrorConsumer handles the error.
 */
package app.upload;

import android.app.Activity;

import com.smart.soyo.quickz.views.dialog.UploadProgressDialog;

import app.error.ErrorConsumer;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

public class ProgressRequestBody extends RequestBody {
    public final RequestBody delegate;
    public UploadListener listener;

    public Consumer errorConsumer;
    public Activity activity;

    /**
     * Inner class, so it can reach the listener of the enclosing body and close the dialog before
     * the base handling runs.
     */
    public class UploadErrorConsumer extends ErrorConsumer {

        public UploadErrorConsumer(Activity activity) {
            super(activity);
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            ((UploadProgressDialog) ProgressRequestBody.this.listener).dismiss();
            super.accept(throwable);
        }
    }

    public BufferedSink sink;

    public ProgressRequestBody(Activity activity, RequestBody delegate, final UploadListener listener) {
        this.activity = activity;
        this.delegate = delegate;
        this.listener = listener;
        // Built once per body and shared by every progress update that CountingSink posts.
        this.errorConsumer = new UploadErrorConsumer(activity);
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each call wraps the given sink in a new CountingSink, so progress restarts from 0 if the
        // body is written again.
        this.sink = Okio.buffer(new CountingSink(this, sink));
        delegate.writeTo(this.sink);
        // The flush pushes the buffered tail through CountingSink, so the last chunk is counted
        // and reported before writeTo returns.
        this.sink.flush();
    }


}
