// Stand-in for the accessor interface Realm's annotation processor generates for the model
// Expense; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;


public interface y0_2 {
    Integer a();
    void y(Integer id);
    String z2();
    void T1(String label);
    String s2();
    void p3(String description);
    String F1();
    void x3(String note);
}
