// Stand-in for the accessor interface Realm's annotation processor generates for the model
// Expense; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;


public interface com_telderel_intratime_database_ExpenseRealmProxyInterface {
    Integer realmGet$id();
    void realmSet$id(Integer id);
    String realmGet$label();
    void realmSet$label(String label);
    String realmGet$description();
    void realmSet$description(String description);
    String realmGet$note();
    void realmSet$note(String note);
}
