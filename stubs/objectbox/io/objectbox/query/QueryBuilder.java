// Stand-in for ObjectBox on machines it serves no native library for (Arm): see BoxStore.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

public class QueryBuilder<T> {
    public enum StringOrder { CASE_INSENSITIVE, CASE_SENSITIVE }

    private final Box<T> box;
    private QueryCondition<T> condition;
    private Property<T> order;

    public QueryBuilder(Box<T> box, QueryCondition<T> condition) {
        this.box = box;
        this.condition = condition;
    }

    /** Conditions added one after another are joined with AND, as the library does by default. */
    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        QueryCondition<T> next = order == StringOrder.CASE_SENSITIVE ? property.equal(value)
                : new QueryCondition<>(row -> value != null && value.equalsIgnoreCase((String) row.get(property.id)));
        condition = condition == null ? next : condition.and(next);
        return this;
    }

    public QueryBuilder<T> and() {
        return this;
    }

    public QueryBuilder<T> order(Property<T> property) {
        order = property;
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, condition, order);
    }
}
