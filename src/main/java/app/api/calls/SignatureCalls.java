package app.api.calls;

import F5.C_2;
import F5.y_2;

import Y5.d_2;
import app.util.AppUtils;
import network.ApiFactory;
import service.FcmApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class SignatureCalls {

    public static d_2 fetchSignature(String date, String clockingToken) {
        return ApiFactory.createAuthenticated(FcmApi.class, clockingToken).getSignature(date);
    }

    /**
     * The date is used as the file name of the "signature" part.
     */
    public static d_2 uploadSignature(String signaturePath, C_2 image, String date, String clockingToken) {
        FcmApi api = ApiFactory.createAuthenticated(FcmApi.class, clockingToken);
        y_2.a_2 form = new y_2.a_2()
                .f(y_2.l);
        form.b("signature", date, image);
        return api.uploadSignature(signaturePath,form.e());
    }

    public static d_2 listFolders(int project, Date startDate, Date endDate, String clockingToken) {
        // Only the date pattern is used here, with no time, for both ends of the range.
        SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.getDatePattern(), Locale.getDefault());
        return ApiFactory.createAuthenticated(FcmApi.class,clockingToken).listFolders(
                project,
                sdf.format(startDate) + "," + sdf.format(endDate),
                "folder"
        );
    }
}
