/*
 * Static helpers shared across the app: one OkHttp client and one Retrofit instance from which
 * every API interface is built, plus RxJava threading, logging, toasts, id checks and device
 * details. The static token field is mutable, and the client's interceptor reads it on each
 * request. Setting or clearing it therefore changes every later call made through createApi, with
 * no rebuilding.
 */
package common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.smart.soyo.quickz.dto.DeviceBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppHelper {

    public static final String BASE_URL = "http://api.service.example/";

    /**
     * The token the login step gets; every request carries it.
     */
    public static String token;

    public static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder request = chain.request().newBuilder();
                    // The token is read when each request goes out, not when the client is built.
                    // With a null token the request is sent unchanged, without the header.
                    if (token != null) {
                        request.header("X-Authorization", token);
                    }
                    return chain.proceed(request.build());
                }
            })
            .build();

    /**
     * Every interface built from this instance goes through the client above, so all of them get
     * the header. Gson turns JSON bodies into beans, and the RxJava2 adapter lets interface
     * methods return Observables.
     */
    public static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    /**
     * Returns a proxy for the given interface over the shared Retrofit instance and its client.
     */
    public static <T> T createApi(Context context, Class<T> api) {
        return retrofit.create(api);
    }

    public static <T> Observable<T> applySchedulers(Observable<T> observable) {
        // The request and its work run on the IO pool, and subscribers get results on the main
        // thread, where views may be touched.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static void log(String message) {
        Log.i("AppHelper", message);
    }

    public static void logf(String format, Object... args) {
        log(String.format(format, args));
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isConnected(NetworkInfo networkInfo) {
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Null, 0 and negative ids all count as empty, so the 0 that getDevice falls back to means no
     * stored user.
     */
    public static boolean isValidId(Long id) {
        return id != null && id > 0;
    }

    public static boolean isEmptyId(Long id) {
        return !isValidId(id);
    }

    /**
     * The channel the manifest's CHANNEL meta-data names.
     */
    public static String getChannel(Context context) {
        try {
            // Reads the manifest meta-data of this application's own package.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * This device and the user stored on it.
     */
    public static DeviceBean getDevice(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("soyosuperman_app", Context.MODE_PRIVATE);
        // USER_ID falls back to 0 and USER_NAME to null when nothing is stored. The device id is
        // the platform's ANDROID_ID, and the model comes from Build.
        return new DeviceBean(prefs.getLong("USER_ID", 0L), prefs.getString("USER_NAME", null),
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID), Build.MODEL);
    }
}
