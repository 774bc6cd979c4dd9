// Stand-in for ObjectBox on machines it serves no native library for: objectbox-linux holds an
// x86-64 library only, and no Arm build is served. The pom puts this folder in place of the
// library when the build runs on aarch64. It keeps the rows in memory for the life of the process
// (a store the app opens afresh on each start under Robolectric); the generated BasicServerDB_,
// BasicServerDBCursor and MyObjectBox run unchanged on it.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private long lastCursorHandle;

    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo<?> info : builder.entities) boxes.put(info.getEntityClass(), newBox(info));
    }

    private <T> Box<T> newBox(EntityInfo<T> info) {
        return new Box<>(this, info);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) throw new IllegalArgumentException(entityClass + " is not a known entity");
        return box;
    }

    synchronized long nextCursorHandle() {
        return ++lastCursorHandle;
    }
}
