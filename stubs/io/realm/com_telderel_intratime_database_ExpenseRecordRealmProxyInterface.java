// Stand-in for the accessor interface Realm's annotation processor generates for the model
// ExpenseRecord; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;

import java.util.Date;

public interface com_telderel_intratime_database_ExpenseRecordRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);
    String realmGet$localId();
    void realmSet$localId(String localId);
    int realmGet$recordType();
    void realmSet$recordType(int recordType);
    Date realmGet$createDate();
    void realmSet$createDate(Date createDate);
    String realmGet$address();
    void realmSet$address(String address);
    String realmGet$location();
    void realmSet$location(String location);
    double realmGet$latitude();
    void realmSet$latitude(double latitude);
    double realmGet$longitude();
    void realmSet$longitude(double longitude);
    int realmGet$projectId();
    void realmSet$projectId(int projectId);
    String realmGet$projectName();
    void realmSet$projectName(String projectName);
    int realmGet$conceptId();
    void realmSet$conceptId(int conceptId);
    String realmGet$conceptName();
    void realmSet$conceptName(String conceptName);
    int realmGet$clientId();
    void realmSet$clientId(int clientId);
    String realmGet$clientName();
    void realmSet$clientName(String clientName);
    String realmGet$tag();
    void realmSet$tag(String tag);
    String realmGet$amountText();
    void realmSet$amountText(String amountText);
    String realmGet$notes();
    void realmSet$notes(String notes);
    String realmGet$versionName();
    void realmSet$versionName(String versionName);
    int realmGet$status();
    void realmSet$status(int status);
    boolean realmGet$isSync();
    void realmSet$isSync(boolean isSync);
}
