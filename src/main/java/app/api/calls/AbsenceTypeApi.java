package app.api.calls;

import retrofit2.Call;
import network.ApiFactory;
import service.FcmApi;

public abstract class AbsenceTypeApi {

    /**
     * Always passes true to getSession, with the token used for authentication.
     */
    public static Call fetchSession(String clockingToken) {
        return ApiFactory.createAuthenticated(FcmApi.class, clockingToken).getSession(true);
    }
}
