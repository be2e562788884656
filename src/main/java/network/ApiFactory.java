package network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telderel.intratime.network.objects.new_api.ScheduleTimeDataObject;
import com.telderel.intratime.network.util.BooleanOrIntDeserializer;
import com.telderel.intratime.network.util.DateTypeAdapter;
import com.telderel.intratime.network.util.ScheduleTimeDataObjectDeserializer;

import java.util.Date;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the backend. The base URL is a setting: the system property
 * "intratime.api.url", or setBaseUrl, else the backend on this machine.
 */
public class ApiFactory {

    /**
     * Gson matches registered types exactly. boolean and Boolean each need their own registration,
     * or the one left out falls back to Gson's default.
     */
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateTypeAdapter())
            .registerTypeAdapter(boolean.class, new BooleanOrIntDeserializer())
            .registerTypeAdapter(Boolean.class, new BooleanOrIntDeserializer())
            .registerTypeAdapter(ScheduleTimeDataObject.class, new ScheduleTimeDataObjectDeserializer())
            .create();

    /**
     * One base client. Authenticated clients derive from it with newBuilder and share its
     * connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /** Callbacks of enqueued calls run on the main thread, as the screens that enqueue expect. */
    private static final Executor mainThread = command -> new Handler(Looper.getMainLooper()).post(command);

    /**
     * The property is read once, when the class loads. Setting it later has no effect; only
     * setBaseUrl does.
     */
    private static String baseUrl = System.getProperty("intratime.api.url", "http://localhost:8089/api/");

    public static void setBaseUrl(String url) {
        // Only services created afterwards use the new URL; Retrofit fixes it per instance.
        // Retrofit.Builder.baseUrl throws if the URL does not end in '/'.
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /** A service for the calls that need no user, such as login or the PIN reset. */
    public static <T> T create(Class<T> service) {
        return retrofit(client).create(service);
    }

    /** A service whose every call carries the user's token. */
    public static <T> T createAuthenticated(Class<T> service, String token) {
        // The token is fixed into the interceptor, so after a token change a new service is
        // needed.
        return retrofit(client.newBuilder().addInterceptor(new UserInterceptor(token)).build()).create(service);
    }

    private static Retrofit retrofit(OkHttpClient httpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(mainThread)
                .build();
    }
}
