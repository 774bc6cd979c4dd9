// Stand-in for ObjectBox on machines it serves no native library for (Arm): see BoxStore.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The generated put() hands an object's values over in several static collect calls, each naming
 * its cursor by handle; the last one (PUT_FLAG_COMPLETE) stores the row and returns its id.
 */
public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 1 << 1;

    private static final Map<Long, Cursor<?>> open = new ConcurrentHashMap<>();

    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    private final Map<Integer, Object> row = new HashMap<>();

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
        open.put(cursor, this);
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    void close() {
        open.remove(cursor);
    }

    /** A slot whose property id is 0 is unused; whole numbers and booleans are kept as Long. */
    private static long collect(long cursor, long keyIfComplete, int flags, Object... slots) {
        Cursor<?> target = open.get(cursor);
        for (int i = 0; i < slots.length; i += 2) {
            int id = (Integer) slots[i];
            if (id == 0) continue;
            Object value = slots[i + 1];
            target.row.put(id, value instanceof Integer ? Long.valueOf((Integer) value) : value);
        }
        if ((flags & PUT_FLAG_COMPLETE) == 0) return 0;
        return target.boxStoreForEntities.boxFor(target.entityInfo.getEntityClass())
                .store(keyIfComplete, new HashMap<>(target.row));
    }

    /**
     * In ObjectBox these collect methods are native calls that write into its database, whereas
     * here they gather the values into a Java map and store a copy of it only on the call flagged
     * PUT_FLAG_COMPLETE.
     */
    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2,
                idStr3, valueStr3, idStr4, valueStr4);
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBytes1, byte[] valueBytes1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2,
                idStr3, valueStr3, idBytes1, valueBytes1, idLong1, valueLong1, idLong2, valueLong2,
                idLong3, valueLong3, idInt1, valueInt1, idInt2, valueInt2, idInt3, valueInt3,
                idFloat1, valueFloat1, idDouble1, valueDouble1);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        return collect(cursor, keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2,
                idLong3, valueLong3, idLong4, valueLong4);
    }
}
