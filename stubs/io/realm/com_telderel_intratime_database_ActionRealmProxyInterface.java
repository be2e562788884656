// Stand-in for the accessor interface Realm's annotation processor generates for the model
// Action; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;

import java.util.Date;
import com.telderel.intratime.database.Client;
import com.telderel.intratime.database.Project;

public interface com_telderel_intratime_database_ActionRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);
    Client realmGet$client();
    void realmSet$client(Client client);
    Boolean realmGet$isLocal();
    void realmSet$isLocal(Boolean isLocal);
    boolean realmGet$isSync();
    void realmSet$isSync(boolean isSync);
    int realmGet$action();
    double realmGet$longitude();
    void realmSet$action(int action);
    double realmGet$latitude();
    void realmSet$latitude(double latitude);
    void realmSet$longitude(double longitude);
    String realmGet$localId();
    void realmSet$localId(String localId);
    float realmGet$accuracy();
    void realmSet$accuracy(float accuracy);
    Date realmGet$createDate();
    String realmGet$location();
    void realmSet$location(String location);
    Project realmGet$project();
    void realmSet$project(Project projectModel);
    String realmGet$note();
    void realmSet$note(String note);
    void realmSet$createDate(Date createDate);
    String realmGet$projectName();
    void realmSet$projectName(String projectName);
    int realmGet$projectId();
    void realmSet$projectId(int projectId);
    int realmGet$telecommuting();
    void realmSet$telecommuting(int telecommuting);
    String realmGet$versionName();
    void realmSet$versionName(String versionName);
}
