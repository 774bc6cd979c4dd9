// Stand-in for ObjectBox on machines it serves no native library for (Arm): see BoxStore.
package io.objectbox.query;

import java.util.Map;
import java.util.function.Predicate;

public class QueryCondition<T> {
    final Predicate<Map<Integer, Object>> test;

    public QueryCondition(Predicate<Map<Integer, Object>> test) {
        this.test = test;
    }

    public QueryCondition<T> and(QueryCondition<T> other) {
        return new QueryCondition<>(test.and(other.test));
    }
}
