package app.api.calls;

import Y5.d_2;
import network.ApiFactory;
import service.FcmApi;

public abstract class AbsenceTypeApi {

    /**
     * Always passes true to getSession, with the token used for authentication.
     */
    public static d_2 fetchSession(String clockingToken) {
        return ApiFactory.createAuthenticated(FcmApi.class, clockingToken).getSession(true);
    }
}
