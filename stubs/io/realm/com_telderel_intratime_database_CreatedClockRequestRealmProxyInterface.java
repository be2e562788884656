// Stand-in for the accessor interface Realm's annotation processor generates for the model
// CreatedClockRequest; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;

import java.util.Date;
import com.telderel.intratime.database.Type;

public interface com_telderel_intratime_database_CreatedClockRequestRealmProxyInterface {
    String realmGet$localId();
    void realmSet$localId(String localId);
    boolean realmGet$isSync();
    void realmSet$isSync(boolean isSync);
    int realmGet$request_id();
    void realmSet$request_id(int request_id);
    int realmGet$target_clocking_id();
    void realmSet$target_clocking_id(int target_clocking_id);
    int realmGet$amend_project_id();
    void realmSet$amend_project_id(int amend_project_id);
    int realmGet$amend_option();
    void realmSet$amend_option(int amend_option);
    int realmGet$user_id();
    void realmSet$user_id(int user_id);
    int realmGet$request_type();
    void realmSet$request_type(int request_type);
    int realmGet$status();
    void realmSet$status(int status);
    Date realmGet$date_start();
    void realmSet$date_start(Date date_start);
    Date realmGet$date_end();
    void realmSet$date_end(Date date_end);
    Date realmGet$review_date();
    void realmSet$review_date(Date review_date);
    String realmGet$message();
    void realmSet$message(String message);
    Date realmGet$created_at();
    void realmSet$created_at(Date created_at);
    Date realmGet$updated_at();
    void realmSet$updated_at(Date updated_at);
    Type realmGet$type();
    void realmSet$type(Type type);
}
