// Stand-in for the accessor interface Realm's annotation processor generates for the model
// ClockRequest; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;

import java.util.Date;
import com.telderel.intratime.database.Type;

public interface com_telderel_intratime_database_ClockRequestRealmProxyInterface {
    void realmSet$request_id(int request_id);
    void realmSet$target_clocking_id(int target_clocking_id);
    void realmSet$amend_client_id(int amend_client_id);
    int realmGet$amend_client_id();
    void realmSet$amend_project_id(int amend_project_id);
    void realmSet$amend_option(int amend_option);
    void realmSet$user_id(int user_id);
    int realmGet$user_id();
    void realmSet$request_type(int request_type);
    void realmSet$status(int status);
    void realmSet$date_start(Date date_start);
    void realmSet$date_end(Date date_end);
    void realmSet$review_date(Date review_date);
    void realmSet$localId(String localId);
    void realmSet$created_at(Date created_at);
    void realmSet$updated_at(Date updated_at);
    void realmSet$versionName(String versionName);
    void realmSet$allDay(boolean allDay);
    void realmSet$totalTimeInSeconds(long totalTimeInSeconds);
    void realmSet$message(String message);
    void realmSet$type(Type type);
    void realmSet$isSync(boolean isSync);
    void realmSet$actionLocalId(String actionLocalId);
    void realmSet$file(String file);
    int realmGet$request_id();
    int realmGet$target_clocking_id();
    int realmGet$amend_project_id();
    int realmGet$amend_option();
    int realmGet$request_type();
    int realmGet$status();
    Date realmGet$date_start();
    Date realmGet$date_end();
    Date realmGet$review_date();
    String realmGet$localId();
    Date realmGet$created_at();
    Date realmGet$updated_at();
    String realmGet$versionName();
    long realmGet$totalTimeInSeconds();
    Type realmGet$type();
    boolean realmGet$isSync();
    String realmGet$message();
    String realmGet$actionLocalId();
    String realmGet$file();
    boolean realmGet$allDay();
}
