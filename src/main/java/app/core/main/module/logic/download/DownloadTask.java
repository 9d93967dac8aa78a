/*
 * Fetches a file over HTTP into a per-type folder under the app's internal files directory, then
 * opens it with the package installer through a FileProvider uri. start runs run on a new thread.
 * run reports to the DownloadListener in this order: onReset (only when an old file was deleted),
 * onBegin, onProgress while bytes arrive, then onEnd and onStatus. After that it posts the
 * installer intent to the UI thread. Every callback except error arrives on the download thread,
 * so a listener that touches views must move to the main thread itself; error is always delivered
 * on the UI thread.
 */
package app.core.main.module.logic.download;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.smart.soyo.quickz.databases.tables.DownLoadInfo;

import common.util.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an app off the main thread into the app's files and hands it to the package installer.
 */
public class DownloadTask implements Runnable {

    /**
     * Callbacks for one download; run ignores the boolean that error returns.
     */
    public interface DownloadListener {
        void onStatus(String message);

        void onWarning(String message);

        void onReset();

        boolean error(Throwable e);

        void onProgress(float fractionDone, float totalSize);

        void onBegin();

        void onEnd();
    }

    public final Activity activity;
    public final String url;
    public final File file;
    public final DownloadListener listener;

    public DownloadTask(Activity activity, long versionCode, String packageName, String name, String url,
                        DownLoadInfo.TYPE type, DownloadListener listener) {
        this.activity = activity;
        this.url = url;
        // The path is filesDir/<type name lower-cased>/<name>-<versionCode>.apk, so type SOYO,
        // name "app" and versionCode 12 give filesDir/soyo/app-12.apk, and the same name and
        // version always reuse one file.
        this.file = new File(new File(activity.getFilesDir(), type.name().toLowerCase()), name + "-" + versionCode + ".apk");
        this.listener = listener;
    }

    public void start() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            // The per-type folder may not exist yet; mkdirs returns false when it already does,
            // and that result is ignored.
            file.getParentFile().mkdirs();
            // An earlier copy at the same path is removed before the request, and the listener
            // learns of it through onReset.
            if (file.delete()) {
                listener.onReset();
            }
            listener.onBegin();
            // execute blocks the calling thread until the response arrives, which is why run goes
            // through start rather than being called on the UI thread.
            Response response = AppHelper.client.newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                listener.onWarning("下载失败, 服务器返回 " + response.code());
                return;
            }
            // The length is kept as a float so that done / size below is a floating-point
            // fraction.
            float size = response.body().contentLength();
            long done = 0;
            int percent = -1;
            byte[] buffer = new byte[8192];
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                // Progress is reported only when the whole percent changes: 1,000,000 bytes read
                // 8192 at a time take about 122 reads but give about 100 callbacks.
                int now = (int) (100 * done / size);
                if (now != percent) {
                    percent = now;
                    listener.onProgress(done / size, size);
                }
            }
            out.close();
            response.close();
            listener.onEnd();
            listener.onStatus("下载完成, 开始安装");
            // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the file through the
            // authority <package>.fileprovider, which must match a provider declared for this app.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
                                    "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
        } catch (final Exception e) {
            // Any failure, including an I/O error partway through the copy, reaches listener.error
            // on the UI thread; e is final so the anonymous Runnable can capture it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.error(e);
                }
            });
        }
    }
}
