/*
 * Runs one sync pass for clocking requests on a background thread and reports the outcome to a
 * listener. When given a page it first pulls that page from the server into Realm. It then pushes
 * every locally unsynced ClockRequest to the server, one at a time. The execute arguments choose
 * the mode: a client id plus a page triggers the pull before the push, and any shorter list only
 * pushes. doInBackground opens the Realm that the helpers share through the realm field and closes
 * it in finally, so the helpers must only run inside it.
 */
package app.sync;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import util.SyncResult;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telderel.intratime.database.ClockRequest;
import com.telderel.intratime.database.User;
import com.telderel.intratime.network.objects.new_api.ClockingRequestStoreDataObject;
import com.telderel.intratime.network.objects.new_api.ClockingRequestsDataObject;
import com.telderel.intratime.network.objects.new_api.ClockingRequestsResponseDataObject;
import com.telderel.intratime.network.objects.new_api.MetaResponseDataObject;
import com.telderel.intratime.network.objects.new_api.ResponseObject;
import com.telderel.intratime.network.objects.new_api.params.StoreClockingRequestParams;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mapper.ClockingMapper;
import app.api.calls.ClockingRequestApi;

/**
 * The result carries, in this order, overall success, whether a page was fetched and whether more
 * pages remain.
 */
public class ClockRequestsSyncTask extends AsyncTask<Integer, Void, SyncResult> {
    private Realm realm;
    /**
     * Held weakly so the task does not keep the listener reachable; once it has been collected,
     * the result is dropped.
     */
    private final WeakReference<ClockRequestsListener> listenerRef;
    /**
     * Shared by all helpers; it starts true and is only ever set to false, so one failed step
     * makes the whole pass report failure.
     */
    private boolean success = true;

    public interface ClockRequestsListener {
        void onSyncFinished(boolean syncSuccess, boolean fetchedRequests, boolean hasMoreRequests);
    }

    public ClockRequestsSyncTask(ClockRequestsListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected SyncResult doInBackground(Integer... params) {
        // Default result when the task was cancelled before any work: success as held now (true),
        // nothing fetched, more requests assumed.
        SyncResult result = new SyncResult(success, Boolean.FALSE, Boolean.TRUE);
        realm = Realm.getDefaultInstance();
        try {
            if (!isCancelled()) {
                // With a client id and a page, for example execute(5, 1), page 1 is pulled before
                // pushing, and a null client id becomes 0; otherwise only local changes are
                // pushed.
                if (params.length > 1) {
                    Integer clientId = params[0];
                    int safeClientId = clientId == null ? 0 : clientId;
                    result = syncPendingRequests(safeClientId, params[1]);
                } else {
                    result = syncPendingRequests(0, null);
                }
            }
        } catch (Exception e) {
            success = false;
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("Class " + ClockRequestsSyncTask.class.getName());
            crashlytics.log("Where doInBackground");
            crashlytics.recordException(e);
        } finally {
            // Closing in finally releases the Realm on every path; nulling the field makes a
            // second closeRealm call do nothing.
            closeRealm();
        }
        return result;
    }

    @Override
    protected void onPostExecute(SyncResult syncResult) {
        ClockRequestsListener listener = listenerRef.get();
        // Runs on the main thread; nothing is reported if the listener was collected or the result
        // is null.
        if (listener != null && syncResult != null) {
            listener.onSyncFinished(syncResult.success(), syncResult.fetchedRequests(),
                    syncResult.hasMoreRequests());
        }

    }

    private void closeRealm() {
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    private SyncResult syncPendingRequests(Integer clientId, Integer page) {
        // Without a stored user the token stays empty: a requested pull is still attempted with
        // it, but the push loop below is skipped.
        User user = realm.where(User.class).findFirst();
        String userToken = "";
        if (user != null) {
            userToken = user.getToken();
        }
        boolean fetchedRequests = false;
        boolean hasMoreRequests = false;
        // Only a non-null page triggers the pull; otherwise both fetch flags stay false.
        if (page != null) {
            Pair fetchResult = fetchAndStoreRequests(clientId, userToken, page);
            fetchedRequests = (Boolean) fetchResult.first;
            hasMoreRequests = (Boolean) fetchResult.second;
        }
        final RealmResults dbResponse = realm.where(ClockRequest.class)
                .equalTo("isSync", Boolean.FALSE)
                .findAll();
        if (!dbResponse.isEmpty() && user != null && !TextUtils.isEmpty(user.getToken())) {
            // Walks from the last index down so the earlier indices stay valid if these live
            // results shrink as requests are marked synced.
            for (int i = dbResponse.size() - 1; i >= 0; i--) {
                final ClockRequest request = (ClockRequest) dbResponse.get(i);
                if (request != null) {
                    // Marked synced before the upload so it leaves the pending set; every failure
                    // path after the call is built sets it back to false, so a later pass retries
                    // it.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            request.setSynced(true);
                        }
                    });
                    Call call;
                    try {
                        long projectId = request.getAmendProjectId();
                        long requestClientId = request.getClientId();
                        // Ids of 0 or less mean none and are sent as null; for example, an amend
                        // project id of 0 becomes null and 12 stays 12.
                        Long finalProjectId = projectId > 0L ? projectId : null;
                        Long finalClientId = requestClientId > 0L ? requestClientId : null;
                        // A file is attached only when a path is stored on the request.
                        File file = !TextUtils.isEmpty(request.getFile()) ? new File(request.getFile()) : null;
                        StoreClockingRequestParams params = new StoreClockingRequestParams(request.getRequestType(), request.getAmendOption(), request.getDateStart(), request.getDateEnd(), request.getMessage(), finalProjectId, finalClientId, request.isAllDay(), request.getVersionName(), request.getLocalId());
                        call = ClockingRequestApi.storeRecord(params, userToken, file);
                    } catch (Exception e) {
                        success = false;
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.log("Class " + ClockRequestsSyncTask.class.getName());
                        crashlytics.log("Where StoreClockingRequestParams");
                        crashlytics.log("User " + (user.getDocument() != null ? user.getDocument() : "unknown"));
                        crashlytics.recordException(e);
                        call = null;
                    }

                    // call is null only when building the params or the call threw, and then no
                    // upload is attempted for this request.
                    if (call != null) {
                        try {
                            Response response = call.execute();
                            ResponseObject responseObject = (ResponseObject) response.body();
                            if (responseObject != null) {
                                // The data payload is cast to the store shape; a stored request
                                // counts as done only when it holds a clocking request and the
                                // status is 2xx.
                                ClockingRequestsDataObject clocking = ((ClockingRequestStoreDataObject) responseObject.getData()).getClockingRequest();
                                if (clocking != null && response.isSuccessful() && response.body() != null) {
                                    // Copies the server's status and id onto the local request,
                                    // narrowing the id from long to int.
                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm r) {
                                            request.setSynced(true);
                                            request.setStatus(clocking.getStatusId());
                                            request.setRequestId((int) clocking.getId());
                                        }
                                    });
                                } else {
                                    // A body without a clocking request, or one that came with a
                                    // non-2xx status, counts as a failed upload and returns the
                                    // request to the pending set.
                                    success = false;
                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm r) {
                                            request.setSynced(false);
                                        }
                                    });
                                }
                            } else {
                                // Retrofit gives no body for a non-2xx status, so this branch
                                // handles server error replies by returning the request to
                                // pending.
                                success = false;
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm r) {
                                        request.setSynced(false);
                                    }
                                });
                                // A 401 stops the whole loop, because the remaining requests would
                                // fail with the same token.
                                if (response.code() == 401) {
                                    break;
                                }
                                // Other error codes are logged with the request's identifiers and
                                // the server's error body, and the loop then moves on to the next
                                // request.
                                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                                crashlytics.log("Class " + ClockRequestsSyncTask.class.getName());
                                crashlytics.log("Where API Call response Server error others " + response.code());
                                crashlytics.log("User " + (user.getDocument() != null ? user.getDocument() : "unknown"));
                                crashlytics.log("getLocalId " + request.getLocalId());
                                crashlytics.log("getRequestId " + request.getRequestId());
                                crashlytics.log("getDateApiFormat " + request.formatCreatedAt());
                                crashlytics.log("getMessage " + request.getMessage());
                                // try-with-resources closes the error body after reading it; a
                                // failure while reading is recorded in its place.
                                try (ResponseBody errorBody = response.errorBody()) {
                                    crashlytics.recordException(new RuntimeException(errorBody.string()));
                                } catch (Exception e) {
                                    crashlytics.recordException(e);
                                }
                            }
                        } catch (Exception e) {
                            // A network or parsing failure during execute returns the request to
                            // pending and is recorded, and the loop continues with the next one.
                            success = false;
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm r) {
                                    request.setSynced(false);
                                }
                            });
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.log("Class " + ClockRequestsSyncTask.class.getName());
                            crashlytics.log("Where API Call response");
                            crashlytics.log("User " + (user.getDocument() != null ? user.getDocument() : "unknown"));
                            crashlytics.recordException(e);
                        }
                    }
                }
            }
        }

        // The fetch flags come from the pull step, while success reflects both the pull and every
        // upload.
        return new SyncResult(success, fetchedRequests, hasMoreRequests);
    }

    /**
     * Fetches one page of server requests dated from one year back to one year ahead. It returns a
     * Pair of (fetched, hasMore).
     */
    private Pair fetchAndStoreRequests(Integer clientId, final String userToken, final Integer page) {
        // The window is taken from the device clock at call time, from one year before now to one
        // year after, 24 months in all.
        final Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -1);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);
        // clientId and page are passed through unchanged; page 1 also triggers the local cleanup
        // below.
        Call apiCall = ClockingRequestApi.listRecords(clientId, startDate.getTime(), endDate.getTime(), userToken, page);
        // Set once the response was accepted; failures after that point still report the fetch as done
        boolean fetchedRequests = false;
        try {
            Response<ResponseObject> response = apiCall.execute();
            if (response.isSuccessful() && response.body() != null) {
                fetchedRequests = true;
                // Only for the first page, and before the write transaction, the local ids of
                // unsynced requests are collected so those pending edits survive the cleanup.
                final List<String> localIds = new ArrayList();
                if (page == 1) {
                    RealmResults pendingChanges = realm.where(ClockRequest.class)
                            .equalTo("isSync", Boolean.FALSE)
                            .findAll();
                    for (ClockRequest r : (Iterable<ClockRequest>) pendingChanges) {
                        localIds.add(r.getLocalId());
                    }
                }

                ClockingRequestsResponseDataObject data = ((ResponseObject<ClockingRequestsResponseDataObject>) response.body()).getData();
                final List clockingRequests = data.getClockingRequests();
                MetaResponseDataObject meta = data.getMeta();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Before page 1 is stored, the query matches every synced request, or any
                        // request whose localId differs from all pending ids. For example, with
                        // pending ids A and B, any synced record is deleted, while unsynced A is
                        // kept because it fails both the isSync test and the localId != A test.
                        if (page == 1) {
                            RealmQuery query = realm.where(ClockRequest.class);
                            query.beginGroup();
                            query.equalTo("isSync", Boolean.TRUE);
                            query.endGroup();
                            // With no pending ids, only the synced requests are deleted.
                            if (!localIds.isEmpty()) {
                                query.or();
                                query.beginGroup();

                                for (String localId : localIds) {
                                    query.notEqualTo("localId", localId);
                                }

                                query.endGroup();
                            }

                            query.findAll().deleteAllFromRealm();
                        }

                        // Server requests are mapped and then inserted or updated by primary key,
                        // so existing records with the same key are overwritten.
                        if (!clockingRequests.isEmpty()) {
                            realm.insertOrUpdate(ClockingRequestsDataObject.asRealmObjectList(ClockingMapper.toDataObjects(clockingRequests)));
                        }

                    }
                });
                boolean hasMoreRequests;
                // More pages remain while the current page differs from the last; for example,
                // page 2 of 5 gives true and 5 of 5 gives false. Without meta, the caller is told
                // that more may follow.
                if (meta != null) {
                    hasMoreRequests = meta.getCurrentPage() != meta.getLastPage();
                } else {
                    hasMoreRequests = true;
                }
                return new Pair(true, hasMoreRequests);
            } else {
                // A rejected response clears success; a 401 is not logged, while other codes are.
                success = false;
                if (response.code() != 401) {
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.log("Class " + ClockRequestsSyncTask.class.getName());
                    crashlytics.log("Where API Call response Server error others " + response.code());
                }
                return new Pair(false, false);
            }
        } catch (IOException e) {
            success = false;
            return new Pair(fetchedRequests, false);
        } catch (Exception e) {
            success = false;
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("Class " + ClockRequestsSyncTask.class.getName());
            crashlytics.log("Where API Call response");
            crashlytics.recordException(e);
            return new Pair(fetchedRequests, false);
        }
    }
}
