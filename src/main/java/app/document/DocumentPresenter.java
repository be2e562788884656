/*
 * Runs two background jobs for documents on AsyncTask. Validation writes a bitmap as JPEG to a
 * fixed file, uploads it with the stored user's token, and on success marks the matching local
 * Document as signed. Download fetches a document with that token, saves the body through
 * AppUtils.saveResponseBody, and then hands the resulting Uri to the view on the main thread.
 * Neither task contacts the server when no User is stored.
 */
package app.document;

import app.ui.base.BasePresenter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import retrofit2.Response;
import retrofit2.Call;

import app.api.calls.SignatureCalls;
import app.util.AppUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.telderel.intratime.database.Document;
import com.telderel.intratime.database.User;
import com.telderel.intratime.network.objects.new_api.ResponseObject;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DocumentPresenter extends BasePresenter {

    /**
     * No result is passed back to the view, and failures only reach the log.
     */
    public void validateBitmap(Bitmap bitmap, File directory, String id) {
        new ValidateTask(bitmap, directory, id).execute();
    }

    /**
     * The view hears back through DocumentCallback.onUriReady. The Uri is null if there is no
     * user, no body, or the request fails.
     */
    public void downloadDocument(Context context, String id, String fileName, boolean downloadOnly) {
        new DownloadTask(context, id, fileName, downloadOnly).execute();
    }

    /**
     * Always writes to the fixed name "Document_validated" in directory and replaces any earlier
     * file. Returns null if the file cannot be created or an IOException escapes. Errors while
     * opening or writing the stream are only printed, and the file is still returned.
     */
    public static File saveBitmapToFile(Bitmap bitmapImage, File directory) {
        File file = new File(directory, "Document_validated");
        try {
            if (file.exists()) {
                // Deleted first so createNewFile can succeed. If the delete fails, createNewFile
                // returns false and the method returns null.
                file.delete();
            }

            if (file.createNewFile()) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG setting. The whole image is encoded in memory
                // before the file is opened.
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bitmapData = baos.toByteArray();

                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                if (fos != null) {
                    // try-with-resources closes the stream even when write throws.
                    try (FileOutputStream out = fos) {
                        out.write(bitmapData);
                        out.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                return null;
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    static class ValidateTask extends AsyncTask<Void, Void, Void> {

        private final Bitmap bitmap;
        private final File directory;
        private final String id;

        public ValidateTask(Bitmap bitmap, File directory, String id) {
            this.bitmap = bitmap;
            this.directory = directory;
            this.id = id;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            File file = saveBitmapToFile(bitmap, directory);
            if (file == null) {
                return null;
            }

            // Realm instances are bound to the thread that opens them, so the task opens its own
            // on the worker thread.
            Realm realm = Realm.getDefaultInstance();
            // The first stored User supplies the token that authorises the upload.
            User user = realm.where(User.class).findFirst();

            if (user != null) {
                // The upload is always sent under the file's name, Document_validated.
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);

                try {
                    // execute runs the call synchronously, which is why it sits in doInBackground.
                    Response res = SignatureCalls.uploadSignature(id, requestBody, file.getName(), user.getToken()).execute();

                    if (res.isSuccessful()) {
                        Document document = realm.where(Document.class).equalTo("id", id).findFirst();
                        if (document != null) {
                            // executeTransaction runs the lambda on this thread, so the Document
                            // fetched from this realm can be changed inside it.
                            realm.executeTransaction(transactionRealm -> document.setSigned(1));
                        }

                        // The raw Response type forces a cast of the body to ResponseObject.
                        ResponseObject responseObject = (ResponseObject) res.body();
                        if (responseObject != null)
                            Log.d("MonthlyResumPresenter", "validateDocument: " + responseObject);

                    } else {
                        Log.d("MonthlyResumPresenter", "validateDocument: error??");
                    }

                } catch (IOException e) {
                    Log.d("MonthlyResumPresenter", "validateDocument: error: " + e.getMessage());
                    e.printStackTrace();
                }
            }

            // Closes the instance opened above. The early return for a missing file happens before
            // any Realm is opened.
            realm.close();
            return null;
        }
    }

    /**
     * Inner class, so onPostExecute can reach the presenter's notifyView.
     */
    public class DownloadTask extends AsyncTask<Void, Void, Void> {

        private final String documentId, fileName;
        private final Context context;
        private final boolean downloadOnly;
        /**
         * Stays null unless the download returns a body and saveResponseBody gives a Uri.
         * onPostExecute sends whatever it holds.
         */
        private Uri documentUri;

        /**
         * The file name and the download-only flag are passed on to saveResponseBody.
         */
        public DownloadTask(Context context, String id, String fileName, boolean downloadOnly) {
            this.documentId = id;
            this.context = context;
            this.fileName = fileName;
            this.downloadOnly = downloadOnly;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Realm realm = Realm.getDefaultInstance();
            User user = realm.where(User.class).findFirst();

            if (user != null) {
                Call<ResponseBody> call = SignatureCalls.downloadDocument(documentId, user.getToken());
                try {
                    Response<ResponseBody> response = call.execute();
                    // Retrofit gives a null body for non-2xx replies, so error statuses leave
                    // documentUri null.
                    if (response.body() != null)
                        documentUri = AppUtils.saveResponseBody(context, response.body(), fileName, downloadOnly);


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            realm.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Runs on the main thread after doInBackground. The view given by notifyView is cast
            // to DocumentCallback.
            notifyView(view -> ((DocumentCallback) view).onUriReady(documentUri));
            super.onPostExecute(unused);
        }
    }
}
