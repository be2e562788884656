package mapper;

import android.util.Pair;

import com.telderel.intratime.database.Action;
import com.telderel.intratime.database.Type;
import com.telderel.intratime.database.User;
import com.telderel.intratime.network.objects.new_api.ClockingDataObject;
import com.telderel.intratime.network.objects.new_api.ClockingRequestsDataObject;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Turns the server's clockings into what the app stores: the user's own clockings, the last one
 * linked to the user, and each clocking request paired with its type.
 */
public final class ClockingMapper {

    private ClockingMapper() {
    }

    /** A fetched clocking as it is stored; the server already sends it in the stored form. */
    public static ClockingDataObject adapt(ClockingDataObject clocking, User user) {
        // Returns the same instance unchanged. The user is not read.
        return clocking;
    }

    /** A clock in/out/pause/return of this user (the user id is kept in the user's firstName field). */
    public static boolean matches(ClockingDataObject clocking, User user) {
        // A null isAction() counts as not an action. The employee id is compared as its decimal
        // text with the user id.
        return Boolean.TRUE.equals(clocking.isAction())
                && Long.toString(clocking.getEmployeeId()).equals(user.getUserId());
    }

    /**
     * Stores the server's copy of a clocking (it replaces the local row with the same local id) and
     * makes it the user's last clocking when it is that same clocking or a later one. Runs its own
     * transaction; false when storing failed.
     */
    public static boolean save(ClockingDataObject clocking, Realm realm) {
        try {
            realm.executeTransaction(r -> {
                // The row with the same primary key is overwritten. The managed copy is returned,
                // so the link below points at the stored row.
                Action stored = r.copyToRealmOrUpdate(ClockingDataObject.asRealmObject(clocking));
                User user = r.where(User.class).findFirst();
                if (user != null) {
                    Action last = user.getLastAction();
                    // An invalid or dateless last clocking is always replaced. The same local id
                    // replaces it even with an earlier date. Any other clocking replaces it only
                    // when strictly later, so an equal date keeps the current one.
                    if (last == null || !last.isValid() || last.getDate() == null
                            || stored.getLocalIdText().equals(last.getLocalIdText())
                            || stored.getDate().after(last.getDate())) {
                        user.setActionAndNotify(stored);
                    }
                }
            });
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Pairs each clocking request with its type: holidays and clockings are the fixed types. */
    public static List<Pair<ClockingRequestsDataObject, Type>> toDataObjects(List<ClockingRequestsDataObject> requests) {
        // Empty input gives an empty list. Output order follows the input.
        List<Pair<ClockingRequestsDataObject, Type>> pairs = new ArrayList<>();
        for (ClockingRequestsDataObject request : requests) {
            Type type;
            if (request.getTypeId() == Type.VACATION.getId()) {
                type = Type.VACATION;
            } else if (request.getTypeId() == Type.ATTENDANCE.getId()) {
                type = Type.ATTENDANCE;
            } else {
                // Each call builds a new Type, so requests with the same type id do not share an
                // instance.
                type = new Type(request.getTypeId(), null, request.getType(), new Date(), new Date());
            }
            pairs.add(new Pair<>(request, type));
        }
        return pairs;
    }
}
