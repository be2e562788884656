package service;

import com.telderel.intratime.network.objects.new_api.AbsenceTypeDataObject;
import com.telderel.intratime.network.objects.new_api.ClockingDataObject;
import com.telderel.intratime.network.objects.new_api.ClockingRequestStoreDataObject;
import com.telderel.intratime.network.objects.new_api.ClockingRequestsResponseDataObject;
import com.telderel.intratime.network.objects.new_api.ExpenseDataObject;
import com.telderel.intratime.network.objects.new_api.ExpenseTypeDataObject;
import com.telderel.intratime.network.objects.new_api.GetClockingsResponseDataObject;
import com.telderel.intratime.network.objects.new_api.GetDocumentsResponseDataObject;
import com.telderel.intratime.network.objects.new_api.LastClockingDataObject;
import com.telderel.intratime.network.objects.new_api.LoginResponse;
import com.telderel.intratime.network.objects.new_api.ResponseObject;
import com.telderel.intratime.network.objects.new_api.ResponseObjectList;
import com.telderel.intratime.network.objects.new_api.UserDataObject;
import com.telderel.intratime.models.proxy.notification.NotificationsResponse;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * The REST interface of the backend. Paths are relative to ApiFactory's base URL; every call but
 * login, register and requestPin needs the user's token. Calls whose reply is only read for its
 * status return the raw body.
 */
public interface ApiService {

    /**
     * Sent as a multipart form with no token.
     */
    @POST("auth/login")
    Call<LoginResponse> login(@Body MultipartBody form);

    @FormUrlEncoded
    @POST("auth/register")
    Call<ResponseObject<Object>> register(@Field("email") String email, @Field("pin") String pin,
                                          @Field("device_name") String deviceName);

    /**
     * Needs no token. Only the status is read, so the raw body is returned.
     */
    @POST("auth/pin/reset")
    Call<ResponseBody> requestPin(@Body MultipartBody form);

    /** Changes the PIN after checking the current one. */
    @FormUrlEncoded
    @POST("user/pin")
    Call<ResponseObject<Object>> changePin(@Field("pin") String pin, @Field("current_pin") String currentPin,
                                           @Field("check_current") int checkCurrent);

    /** Changes the PIN without checking the current one. */
    @FormUrlEncoded
    @POST("user/pin")
    Call<ResponseObject<Object>> changePin(@Field("pin") String pin, @Field("check_current") int checkCurrent);

    /** The user's profile with settings, schedules, company and clients. */
    @GET("user")
    Call<ResponseObject<UserDataObject>> getUser(@Query("with_settings") boolean withSettings,
                                                 @Query("with_schedules") boolean withSchedules,
                                                 @Query("date") String date, @Query("year") int year,
                                                 @Query("include") String include);

    /**
     * Field names are sent exactly as written, upper case included.
     */
    @FormUrlEncoded
    @POST("user/fcm-token")
    Call<ResponseBody> registerToken(@Field("DEVICE_TYPE") String deviceType, @Field("UD_TOKEN") String token);

    /** The absence types. */
    @GET("absence-types")
    Call<ResponseObjectList<AbsenceTypeDataObject>> getAbsenceTypes(@Query("all") boolean all);

    /**
     * page is always sent. date_from, date_to, include and sort are left out when null.
     */
    @GET("clockings")
    Call<ResponseObject<GetClockingsResponseDataObject>> getClockings(@Query("date_from") String dateFrom,
                                                                       @Query("date_to") String dateTo,
                                                                       @Query("page") int page,
                                                                       @Query("include") String include,
                                                                       @Query("sort") String sort);

    /** The user's last clocking. */
    @GET("clockings/last")
    Call<ResponseObject<LastClockingDataObject>> getLastClocking(@Query("filter") String filter,
                                                                 @Query("include") String include);

    /**
     * The stored clocking comes back in the envelope.
     */
    @POST("clockings")
    Call<ResponseObject<ClockingDataObject>> storeClocking(@Body MultipartBody form);

    /** Cancels (deletes) a clocking request. */
    @DELETE("clocking-requests/{id}")
    Call<ResponseBody> cancelClockingRequest(@Path("id") int id);

    /**
     * status and page are boxed so that null leaves them out of the query. per_page is always
     * sent.
     */
    @GET("clocking-requests")
    Call<ResponseObject<ClockingRequestsResponseDataObject>> listClockingRequests(@Query("date_range") String dateRange,
                                                                                   @Query("status") Integer status,
                                                                                   @Query("include") String include,
                                                                                   @Query("page") Integer page,
                                                                                   @Query("per_page") int perPage,
                                                                                   @Query("sort") String sort);

    @POST("clocking-requests")
    Call<ResponseObject<ClockingRequestStoreDataObject>> storeClockingRequest(@Body MultipartBody form);

    /**
     * Attaches a file to an existing request, addressed by the id the store call returned.
     */
    @POST("clocking-requests/{id}/file")
    Call<ResponseObject<ClockingRequestStoreDataObject>> uploadClockingRequestFile(@Path("id") int id,
                                                                                    @Body MultipartBody form);

    @POST("expenses")
    Call<ResponseObject<ExpenseDataObject>> createExpense(@Body MultipartBody form);

    /** Deletes an expense. */
    @DELETE("expenses/{id}")
    Call<ResponseBody> deleteExpense(@Path("id") String id);

    /** The expense types. */
    @GET("expense-types")
    Call<ResponseObjectList<ExpenseTypeDataObject>> getExpenseTypes(@Query("all") boolean all);

    @GET("expenses")
    Call<ResponseObjectList<ExpenseDataObject>> listExpenses(@Query("sort") String sort,
                                                             @Query("date_range") String dateRange,
                                                             @Query("include") String include,
                                                             @Query("page") int page,
                                                             @Query("per_page") int perPage);

    /**
     * Updates use POST on the expense's own path, with a multipart body.
     */
    @POST("expenses/{id}")
    Call<ResponseObject<ExpenseDataObject>> updateExpense(@Path("id") String id, @Body MultipartBody form);

    /** Downloads a document's file. */
    @Streaming
    @GET("documents/{id}/file")
    Call<ResponseBody> downloadDocument(@Path("id") String documentId);

    /**
     * The signature goes as a multipart body to the document's sign path.
     */
    @POST("documents/{id}/sign")
    Call<ResponseObject<Object>> uploadSignature(@Path("id") String documentId, @Body MultipartBody form);

    /** The documents of a type within a period. */
    @GET("documents")
    Call<ResponseObject<GetDocumentsResponseDataObject>> listDocuments(@Query("type") int type,
                                                                       @Query("period") String period,
                                                                       @Query("include") String include);

    /** The messages not read yet and the reminder schedules (no envelope). */
    @GET("notifications")
    Call<NotificationsResponse> getNotifications();

    /**
     * A PUT with a form body. A null id makes Retrofit throw, since path values may not be null.
     */
    @FormUrlEncoded
    @PUT("notifications/messages/{id}/read")
    Call<ResponseBody> markAsRead(@Path("id") Long id, @Field("view_date") String viewDate);
}
