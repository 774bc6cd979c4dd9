// Stand-in for ObjectBox on machines it serves no native library for (Arm): see BoxStore.
package io.objectbox;

import io.objectbox.query.QueryCondition;

import java.util.Objects;

public class Property<ENTITY> {
    public final EntityInfo<ENTITY> entity;
    public final int ordinal;
    public final int id;
    public final Class<?> type;
    public final String name;
    public final boolean isId;
    public final String dbName;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.dbName = dbName;
    }

    /** Case-sensitive, like the library's own default. */
    public QueryCondition<ENTITY> equal(String value) {
        return new QueryCondition<>(row -> Objects.equals(row.get(id), value));
    }

    /** Booleans are stored as 1 and 0; a null Boolean is not stored and matches neither. */
    public QueryCondition<ENTITY> equal(boolean value) {
        return new QueryCondition<>(row -> Objects.equals(row.get(id), value ? 1L : 0L));
    }
}
