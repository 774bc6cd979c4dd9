// Stand-in for ObjectBox on machines it serves no native library for (Arm): see BoxStore.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.List;

public class Query<T> {
    private final Box<T> box;
    private final QueryCondition<T> condition;
    private final Property<T> order;

    Query(Box<T> box, QueryCondition<T> condition, Property<T> order) {
        this.box = box;
        this.condition = condition;
        this.order = order;
    }

    public List<T> find() {
        return box.find(condition == null ? null : condition.test, order);
    }

    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public void close() {
    }
}
