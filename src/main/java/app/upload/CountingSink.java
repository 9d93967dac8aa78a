/*
 * Wraps the sink of a ProgressRequestBody and counts the bytes that pass through it. After each
 * write it posts the running total and the body length to the main thread, where the listener,
 * cast to UploadProgressDialog, receives them. Errors in that update go to the body's
 * errorConsumer.
 */
package app.upload;

import android.annotation.SuppressLint;

import com.smart.soyo.quickz.views.dialog.UploadProgressDialog;

import common.util.AppHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public class CountingSink extends ForwardingSink {

    public final ProgressRequestBody body;

    /**
     * Running total for this sink only; a new CountingSink starts again from 0.
     */
    public long bytesWritten = 0;
    public long totalBytes = 0;

    public CountingSink(ProgressRequestBody body, Sink sink) {
        super(sink);
        this.body = body;
    }

    @SuppressLint("CheckResult")
    @Override public void write(Buffer source, long byteCount) throws IOException {
        // Logged before counting, so the current-bytes value excludes this chunk.
        AppHelper.logf("上传文件 当前字节 %s 总字节 %s 上传字节 %s", bytesWritten, totalBytes, byteCount);
        super.write(source, byteCount);
        bytesWritten += byteCount;
        // The length is fetched lazily and fetched again while it is not positive, for example
        // when the delegate reports -1 for an unknown length.
        if (totalBytes <= 0) {
            totalBytes = body.contentLength();
        }
        // The captured fields are read when the posted update runs. For example, two 8192-byte
        // writes to a 16384-byte body report 8192 of 16384 and then 16384 of 16384.
        Observable.just(bytesWritten)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   ((UploadProgressDialog) body.listener).setProgress(totalBytes, bytesWritten);
                               }
                           }, body.errorConsumer
                );
    }

}
