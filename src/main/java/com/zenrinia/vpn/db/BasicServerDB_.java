/*
 * Describes the BasicServerDB entity to ObjectBox: its database name, entity id, class, id getter,
 * cursor factory and one Property for each of its twenty persisted fields. The interface methods
 * return these static values. BasicServerDBCursor reads its property ids from the Property fields,
 * so those ids and the cursor's writes always agree.
 */
package com.zenrinia.vpn.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BasicServerDB". Can be used for QueryBuilder and for referencing DB names.
 */
public final class BasicServerDB_ implements EntityInfo<BasicServerDB> {

    public static final String __DB_NAME = "BasicServerDB";

    /**
     * getEntityId returns this same literal, and getDbName and getEntityName repeat the name
     * strings, so each pair has to be changed together.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "BasicServerDB";

    public static final Class<BasicServerDB> __ENTITY_CLASS = BasicServerDB.class;

    /**
     * Created during this class's static initialization; the cursors it makes read their property
     * ids from the fields below.
     */
    public static final CursorFactory<BasicServerDB> __CURSOR_FACTORY = new BasicServerDBCursor.Factory();

    @Internal
    static final BasicServerDBIdGetter __ID_GETTER = new BasicServerDBIdGetter();

    // Declared before the properties, which need it during static initialization
    public static final BasicServerDB_ __INSTANCE = new BasicServerDB_();

    /**
     * The arguments are the entity info, the ordinal (the index in __ALL_PROPERTIES), the property
     * id used by the cursor, the Java type and the name; true marks the id property, and the last
     * argument is its database name.
     */
    public static final Property<BasicServerDB> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinals run 0 to 19 in declaration order, but property ids do not. country_id is ordinal 1
     * with id 11, so the cursor tags its value with 11.
     */
    public static final Property<BasicServerDB> country_id = new Property<>(__INSTANCE, 1, 11, String.class, "country_id");

    public static final Property<BasicServerDB> country = new Property<>(__INSTANCE, 2, 2, String.class, "country");

    public static final Property<BasicServerDB> country_code = new Property<>(__INSTANCE, 3, 3, String.class, "country_code");

    public static final Property<BasicServerDB> flag = new Property<>(__INSTANCE, 4, 12, String.class, "flag");

    /**
     * Boolean.class, unlike boolean.class for isFavorite, isPremiumServer and isData, marks a
     * value that may be null; the cursor skips such values when they are null.
     */
    public static final Property<BasicServerDB> isActive = new Property<>(__INSTANCE, 5, 6, Boolean.class, "isActive");

    public static final Property<BasicServerDB> premium = new Property<>(__INSTANCE, 6, 8, Boolean.class, "premium");

    public static final Property<BasicServerDB> recommend = new Property<>(__INSTANCE, 7, 9, Boolean.class, "recommend");

    public static final Property<BasicServerDB> server_id = new Property<>(__INSTANCE, 8, 4, String.class, "server_id");

    public static final Property<BasicServerDB> recommend_child = new Property<>(__INSTANCE, 9, 13, Boolean.class, "recommend_child");

    public static final Property<BasicServerDB> isActive_child = new Property<>(__INSTANCE, 10, 14, Boolean.class, "isActive_child");

    public static final Property<BasicServerDB> ovpn = new Property<>(__INSTANCE, 11, 7, String.class, "ovpn");

    public static final Property<BasicServerDB> isFavorite = new Property<>(__INSTANCE, 12, 16, boolean.class, "isFavorite");

    public static final Property<BasicServerDB> isPremiumServer = new Property<>(__INSTANCE, 13, 17, boolean.class, "isPremiumServer");

    public static final Property<BasicServerDB> ipAddress = new Property<>(__INSTANCE, 14, 18, String.class, "ipAddress");

    public static final Property<BasicServerDB> isData = new Property<>(__INSTANCE, 15, 19, boolean.class, "isData");

    public static final Property<BasicServerDB> tempData = new Property<>(__INSTANCE, 16, 20, String.class, "tempData");

    public static final Property<BasicServerDB> premiumServerName = new Property<>(__INSTANCE, 17, 21, String.class, "premiumServerName");

    public static final Property<BasicServerDB> premiumServerData = new Property<>(__INSTANCE, 18, 22, String.class, "premiumServerData");

    public static final Property<BasicServerDB> basicServerName = new Property<>(__INSTANCE, 19, 23, String.class, "basicServerName");

    /**
     * Each property sits at the index equal to its ordinal, with id at 0 and basicServerName at
     * 19.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BasicServerDB>[] __ALL_PROPERTIES = new Property[]{
            id,
            country_id,
            country,
            country_code,
            flag,
            isActive,
            premium,
            recommend,
            server_id,
            recommend_child,
            isActive_child,
            ovpn,
            isFavorite,
            isPremiumServer,
            ipAddress,
            isData,
            tempData,
            premiumServerName,
            premiumServerData,
            basicServerName
    };

    /**
     * The same object as id, returned by getIdProperty.
     */
    public static final Property<BasicServerDB> __ID_PROPERTY = id;

    @Override
    public Property<BasicServerDB>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BasicServerDB> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BasicServerDB> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BasicServerDB> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "BasicServerDB";
    }

    @Override
    public Class<BasicServerDB> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return 2;
    }

    @Override
    public String getEntityName() {
        return "BasicServerDB";
    }

    /**
     * Reads the id straight from the object's getter; BasicServerDBCursor.getId reaches it through
     * __ID_GETTER.
     */
    static final class BasicServerDBIdGetter implements IdGetter<BasicServerDB> {
        @Override
        public long getId(BasicServerDB object) {
            long __value = object.getId();
            return __value;
        }
    }
}
