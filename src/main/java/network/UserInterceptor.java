package network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the user's API token with every request of the client it is added to.
 */
public class UserInterceptor implements Interceptor {

    private final String token;

    public UserInterceptor(String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header replaces any Authorization already on the request instead of adding a second one.
        return chain.proceed(chain.request().newBuilder()
                .header("Authorization", "Bearer " + token)
                .build());
    }
}
