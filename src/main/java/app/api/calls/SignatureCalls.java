package app.api.calls;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.Call;
import app.util.AppUtils;
import network.ApiFactory;
import service.FcmApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class SignatureCalls {

    public static Call fetchSignature(String date, String clockingToken) {
        return ApiFactory.createAuthenticated(FcmApi.class, clockingToken).getSignature(date);
    }

    /**
     * The date is used as the file name of the "signature" part.
     */
    public static Call uploadSignature(String signaturePath, RequestBody image, String date, String clockingToken) {
        FcmApi api = ApiFactory.createAuthenticated(FcmApi.class, clockingToken);
        MultipartBody.Builder form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        form.addFormDataPart("signature", date, image);
        return api.uploadSignature(signaturePath,form.build());
    }

    public static Call listFolders(int project, Date startDate, Date endDate, String clockingToken) {
        // Only the date pattern is used here, with no time, for both ends of the range.
        SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.getDatePattern(), Locale.getDefault());
        return ApiFactory.createAuthenticated(FcmApi.class,clockingToken).listFolders(
                project,
                sdf.format(startDate) + "," + sdf.format(endDate),
                "folder"
        );
    }
}
