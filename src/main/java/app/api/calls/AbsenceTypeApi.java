package app.api.calls;

import retrofit2.Call;
import network.ApiFactory;
import service.ApiService;

public abstract class AbsenceTypeApi {

    /**
     * Always passes true to getAbsenceTypes, with the token used for authentication.
     */
    public static Call fetchAbsenceTypes(String clockingToken) {
        return ApiFactory.createAuthenticated(ApiService.class, clockingToken).getAbsenceTypes(true);
    }
}
