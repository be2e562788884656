// Stand-in for io.realm.RealmQuery (Realm Java), with the members the app calls. Conditions
// name model fields; a field the class lacks, or a value of another type, fails at once as in Realm.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E> {
    final Class<E> clazz;
    private final Realm realm;
    private final Supplier<List<E>> source;
    private final Deque<Group> groups = new ArrayDeque<>();
    private Comparator<E> order;
    private String distinctField;
    private long limit = -1;

    /** One parenthesised level: terms joined by or(), each a run of and-ed conditions. */
    private static final class Group {
        final List<Predicate<Object>> orTerms = new ArrayList<>();
        Predicate<Object> and;

        Predicate<Object> build() {
            List<Predicate<Object>> terms = new ArrayList<>(orTerms);
            if (and != null) {
                terms.add(and);
            }
            if (terms.isEmpty()) {
                return row -> true;
            }
            return row -> {
                for (Predicate<Object> t : terms) {
                    if (t.test(row)) {
                        return true;
                    }
                }
                return false;
            };
        }
    }

    RealmQuery(Realm realm, Class<E> clazz, Supplier<List<E>> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
        groups.push(new Group());
    }

    // ---- conditions ----

    private RealmQuery<E> add(Predicate<Object> condition) {
        Group g = groups.peek();
        g.and = g.and == null ? condition : g.and.and(condition);
        return this;
    }

    /** Adds a test on a field's value; kind is the value's type (Number, String, Boolean, Date). */
    private RealmQuery<E> on(String field, Class<?> kind, Predicate<Object> test) {
        // A RealmList's query has no class, so field names and value types go unchecked and a
        // missing field fails only once rows are read, unlike Realm.
        if (clazz != null) {
            Field f = RealmStore.field(clazz, field);
            if (kind != null && kindOf(f.getType()) != kind) {
                throw new IllegalArgumentException("Field '" + field + "' of '" + clazz.getSimpleName()
                        + "' is " + f.getType().getSimpleName() + ", not " + kind.getSimpleName() + ".");
            }
        }
        return add(row -> test.test(RealmStore.read(row, field)));
    }

    private static Class<?> kindOf(Class<?> type) {
        if (type.isPrimitive() ? type != boolean.class : Number.class.isAssignableFrom(type)) {
            return Number.class;
        }
        return type == boolean.class ? Boolean.class : type;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return on(field, String.class, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, String value, Case casing) {
        if (casing != Case.INSENSITIVE) {
            return equalTo(field, value);
        }
        return on(field, String.class, v -> v == null ? value == null : value != null && ((String) v).equalsIgnoreCase(value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return on(field, Boolean.class, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return on(field, Number.class, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return on(field, Number.class, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Date value) {
        return on(field, Date.class, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String field, Integer value) {
        return on(field, Number.class, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return on(field, String.class, v -> !same(v, value));
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, Date value) {
        return on(field, Date.class, v -> v != null && compare(v, value) >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, int value) {
        return on(field, Number.class, v -> v != null && compare(v, value) >= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, Date value) {
        return on(field, Date.class, v -> v != null && compare(v, value) <= 0);
    }

    /** Both ends included. */
    public RealmQuery<E> between(String field, Date from, Date to) {
        return on(field, Date.class, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> in(String field, Integer[] values) {
        return on(field, Number.class, v -> {
            for (Integer value : values) {
                if (same(v, value)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> isNull(String field) {
        // A primitive field passes this check and simply never matches, as its boxed value is
        // never null; Realm rejects isNull on a non-nullable field with IllegalArgumentException.
        return on(field, null, Objects::isNull);
    }

    public RealmQuery<E> isNotNull(String field) {
        return on(field, null, Objects::nonNull);
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("endGroup() without a matching beginGroup().");
        }
        return add(groups.pop().build());
    }

    public RealmQuery<E> or() {
        Group g = groups.peek();
        if (g.and != null) {
            g.orTerms.add(g.and);
            g.and = null;
        }
        return this;
    }

    // ---- ordering ----

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    /** Nulls first when ascending; later sorts break ties of earlier ones. */
    @SuppressWarnings("unchecked")
    public RealmQuery<E> sort(String field, Sort sort) {
        if (clazz != null) {
            RealmStore.field(clazz, field);
        }
        Comparator<E> c = Comparator.comparing(row -> (Comparable<Object>) RealmStore.read(row, field),
                Comparator.nullsFirst((a, b) -> compare(a, b)));
        if (sort == Sort.DESCENDING) {
            c = c.reversed();
        }
        order = order == null ? c : order.thenComparing(c);
        return this;
    }

    public RealmQuery<E> distinct(String field) {
        if (clazz != null) {
            RealmStore.field(clazz, field);
        }
        distinctField = field;
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        // Any value is taken: 0 gives no rows and a negative one means no limit; Realm throws
        // IllegalArgumentException for a limit below 1.
        this.limit = limit;
        return this;
    }

    // ---- results ----

    List<E> evaluate() {
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Missing endGroup() for a beginGroup().");
        }
        Predicate<Object> test = groups.peek().build();
        List<E> out = new ArrayList<>();
        Set<Object> seen = new HashSet<>();
        for (E row : source.get()) {
            if (test.test(row) && (distinctField == null || seen.add(RealmStore.read(row, distinctField)))) {
                out.add(row);
            }
        }
        if (order != null) {
            out.sort(order);
        }
        if (limit >= 0 && out.size() > limit) {
            out = new ArrayList<>(out.subList(0, (int) limit));
        }
        if (realm != null) {
            // A row answers getRealm() with the instance it was last read through, as in Realm.
            for (E row : out) {
                ((RealmObject) row).realm = realm;
            }
        }
        return out;
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this);
    }

    /** The results are ready at once; their listeners are told once, as Realm does when they load. */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = findAll();
        android.os.Looper looper = android.os.Looper.myLooper();
        if (realm != null && looper != null) {
            new android.os.Handler(looper).post(() -> realm.store.notifyListeners(results));
        }
        return results;
    }

    public long count() {
        return evaluate().size();
    }
}
