/*
 * Builds the requests for documents: downloading one by id, uploading a signature image as a
 * one-part multipart form, and listing documents by type within a date range. Each method makes an
 * ApiService from the token with ApiFactory.createAuthenticated and returns its Call.
 */
package app.api.calls;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.Call;
import app.util.AppUtils;
import network.ApiFactory;
import service.ApiService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class SignatureCalls {

    public static Call downloadDocument(String documentId, String clockingToken) {
        return ApiFactory.createAuthenticated(ApiService.class, clockingToken).downloadDocument(documentId);
    }

    /**
     * The file name goes with the "signature" part.
     */
    public static Call uploadSignature(String documentId, RequestBody image, String fileName, String clockingToken) {
        ApiService api = ApiFactory.createAuthenticated(ApiService.class, clockingToken);
        MultipartBody.Builder form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        form.addFormDataPart("signature", fileName, image);
        return api.uploadSignature(documentId,form.build());
    }

    /**
     * The range uses the date-only pattern, joined as "start,end", so both dates must be non-null.
     * "folder" is passed as the include for each document.
     */
    public static Call listDocuments(int type, Date startDate, Date endDate, String clockingToken) {
        SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.getDatePattern(), Locale.getDefault());
        return ApiFactory.createAuthenticated(ApiService.class,clockingToken).listDocuments(
                type,
                sdf.format(startDate) + "," + sdf.format(endDate),
                "folder"
        );
    }
}
