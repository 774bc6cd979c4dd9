// Stand-in for ObjectBox on machines it serves no native library for (Arm): see BoxStore.
package io.objectbox;

import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryCondition;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/** The rows of one entity, by id, each a map from property id to value. */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    /** An id of 0 inserts a new row, and the generated cursor writes the new id back. */
    public long put(T entity) {
        synchronized (store) {
            Cursor<T> cursor = info.getCursorFactory().createCursor(new Transaction(), store.nextCursorHandle(), store);
            try {
                return cursor.put(entity);
            } finally {
                cursor.close();
            }
        }
    }

    long store(long id, Map<Integer, Object> row) {
        long key = id != 0 ? id : (rows.isEmpty() ? 1 : rows.lastKey() + 1);
        rows.put(key, row);
        return key;
    }

    public void remove(Collection<T> entities) {
        synchronized (store) {
            for (T entity : entities) rows.remove(info.getIdGetter().getId(entity));
        }
    }

    public long count() {
        synchronized (store) {
            return rows.size();
        }
    }

    public void removeAll() {
        synchronized (store) {
            rows.clear();
        }
    }

    public List<T> getAll() {
        return find(null, null);
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this, null);
    }

    public QueryBuilder<T> query(QueryCondition<T> condition) {
        return new QueryBuilder<>(this, condition);
    }

    /** Rows in id order, or by a string property (ignoring case, nulls first); fresh objects each time. */
    public List<T> find(Predicate<Map<Integer, Object>> test, Property<T> order) {
        List<Map.Entry<Long, Map<Integer, Object>>> found = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<Long, Map<Integer, Object>> entry : rows.entrySet()) {
                if (test == null || test.test(entry.getValue())) found.add(entry);
            }
        }
        if (order != null) {
            found.sort(Comparator.comparing(entry -> (String) entry.getValue().get(order.id),
                    Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER)));
        }
        List<T> objects = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> entry : found) objects.add(read(entry.getKey(), entry.getValue()));
        return objects;
    }

    /** Built through the entity's all-properties constructor, whose parameters follow the property order. */
    private T read(long id, Map<Integer, Object> row) {
        Property<T>[] properties = info.getAllProperties();
        try {
            for (Constructor<?> constructor : info.getEntityClass().getDeclaredConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length != properties.length) continue;
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    Object value = properties[i].isId ? (Object) id : row.get(properties[i].id);
                    if (types[i] == boolean.class || types[i] == Boolean.class) {
                        args[i] = value != null ? (Object) ((Long) value != 0) : types[i] == boolean.class ? false : null;
                    } else if (types[i] == long.class) {
                        args[i] = value != null ? value : 0L;
                    } else {
                        args[i] = value;
                    }
                }
                return info.getEntityClass().cast(constructor.newInstance(args));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No all-properties constructor in " + info.getEntityClass());
    }
}
