/*
 * Writes BasicServerDB objects into an ObjectBox store. put pairs each property value with its
 * property id from the BasicServerDB_ metadata and feeds the pairs to the native collect calls in
 * four batches. The first batch opens the object and the last one completes it and returns the id
 * the store used, which put writes back onto the entity. The nested Factory is what the metadata
 * hands out, so that cursors for this entity can be created per transaction.
 */
package com.zenrinia.vpn.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "BasicServerDB".
 */
public final class BasicServerDBCursor extends Cursor<BasicServerDB> {
    /**
     * Builds a cursor bound to the given transaction and native cursor handle;
     * BasicServerDB_.__CURSOR_FACTORY holds the instance.
     */
    @Internal
    static final class Factory implements CursorFactory<BasicServerDB> {
        @Override
        public Cursor<BasicServerDB> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new BasicServerDBCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Shares the metadata's getter, so getId here and BasicServerDB_ read ids the same way.
     */
    private static final BasicServerDB_.BasicServerDBIdGetter ID_GETTER = BasicServerDB_.__ID_GETTER;

    /**
     * Property ids (the Property constructor's third argument), not ordinals, are what tags each
     * value in put. For example, country_id has ordinal 1 but id 11.
     */
    private static final int __ID_country_id = BasicServerDB_.country_id.id;
    private static final int __ID_country = BasicServerDB_.country.id;
    private static final int __ID_country_code = BasicServerDB_.country_code.id;
    private static final int __ID_flag = BasicServerDB_.flag.id;
    private static final int __ID_isActive = BasicServerDB_.isActive.id;
    private static final int __ID_premium = BasicServerDB_.premium.id;
    private static final int __ID_recommend = BasicServerDB_.recommend.id;
    private static final int __ID_server_id = BasicServerDB_.server_id.id;
    private static final int __ID_recommend_child = BasicServerDB_.recommend_child.id;
    private static final int __ID_isActive_child = BasicServerDB_.isActive_child.id;
    private static final int __ID_ovpn = BasicServerDB_.ovpn.id;
    private static final int __ID_isFavorite = BasicServerDB_.isFavorite.id;
    private static final int __ID_isPremiumServer = BasicServerDB_.isPremiumServer.id;
    private static final int __ID_ipAddress = BasicServerDB_.ipAddress.id;
    private static final int __ID_isData = BasicServerDB_.isData.id;
    private static final int __ID_tempData = BasicServerDB_.tempData.id;
    private static final int __ID_premiumServerName = BasicServerDB_.premiumServerName.id;
    private static final int __ID_premiumServerData = BasicServerDB_.premiumServerData.id;
    private static final int __ID_basicServerName = BasicServerDB_.basicServerName.id;

    public BasicServerDBCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Passing __INSTANCE ties this cursor to the BasicServerDB_ metadata.
        super(tx, cursor, BasicServerDB_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(BasicServerDB entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database. Internal usage only.
     *
     * @see io.objectbox.Box#put(Object)
     */
    @Override
    public long put(BasicServerDB entity) {
        // For each nullable property, the id starts at 0 and is set only when the value is
        // non-null. An id of 0 tells the collector to skip that slot, so null values are not
        // written.
        int __idCountry_id = 0;
        String country_id = entity.getCountry_id();
        if (country_id != null) { __idCountry_id = __ID_country_id; }

        int __idCountry = 0;
        String country = entity.getCountry();
        if (country != null) { __idCountry = __ID_country; }

        int __idCountry_code = 0;
        String country_code = entity.getCountry_code();
        if (country_code != null) { __idCountry_code = __ID_country_code; }

        int __idFlag = 0;
        String flag = entity.getFlag();
        if (flag != null) { __idFlag = __ID_flag; }

        int __idServer_id = 0;
        String server_id = entity.getServer_id();
        if (server_id != null) { __idServer_id = __ID_server_id; }

        int __idOvpn = 0;
        String ovpn = entity.getOvpn();
        if (ovpn != null) { __idOvpn = __ID_ovpn; }

        int __idIpAddress = 0;
        String ipAddress = entity.getIpAddress();
        if (ipAddress != null) { __idIpAddress = __ID_ipAddress; }

        int __idTempData = 0;
        String tempData = entity.getTempData();
        if (tempData != null) { __idTempData = __ID_tempData; }

        int __idPremiumServerName = 0;
        String premiumServerName = entity.getPremiumServerName();
        if (premiumServerName != null) { __idPremiumServerName = __ID_premiumServerName; }

        int __idPremiumServerData = 0;
        String premiumServerData = entity.getPremiumServerData();
        if (premiumServerData != null) { __idPremiumServerData = __ID_premiumServerData; }

        int __idBasicServerName = 0;
        String basicServerName = entity.getBasicServerName();
        if (basicServerName != null) { __idBasicServerName = __ID_basicServerName; }

        // Nullable Boolean getters follow the same rule. Their values are unboxed only later, and
        // only when the id is non-zero.
        int __idIsActive = 0;
        Boolean isActive = entity.isActive();
        if (isActive != null) { __idIsActive = __ID_isActive; }

        int __idPremium = 0;
        Boolean premium = entity.getPremium();
        if (premium != null) { __idPremium = __ID_premium; }

        int __idRecommend = 0;
        Boolean recommend = entity.getRecommend();
        if (recommend != null) { __idRecommend = __ID_recommend; }

        int __idRecommend_child = 0;
        Boolean recommend_child = entity.getRecommend_child();
        if (recommend_child != null) { __idRecommend_child = __ID_recommend_child; }

        int __idIsActive_child = 0;
        Boolean isActive_child = entity.isActive_child();
        if (isActive_child != null) { __idIsActive_child = __ID_isActive_child; }

        // The first batch carries PUT_FLAG_FIRST and four string pairs; the batches must run in
        // this order, because the first one starts the object and the last one completes it.
        collect400000(
                cursor, 0, PUT_FLAG_FIRST,
                __idCountry_id, country_id, __idCountry, country, __idCountry_code, country_code,  __idFlag, flag);
        // Flag 0 marks a middle batch; it carries the next four strings.
        collect400000(
                cursor, 0, 0,
                __idServer_id, server_id, __idOvpn, ovpn,  __idIpAddress, ipAddress, __idTempData, tempData);
        // Holds the last three strings, an unused byte-array slot (0, null), then the Boolean
        // values as 0 or 1. The && short-circuits before unboxing, so a null Boolean yields 0
        // instead of a NullPointerException. For example, if isActive is null, __idIsActive is 0,
        // the value is 0 and the slot is skipped. isFavorite is a primitive boolean, so its id is
        // always passed, and the trailing 0, 0 pairs fill unused slots.
        collect313311(
                cursor, 0, 0,
                __idPremiumServerName, premiumServerName,  __idPremiumServerData, premiumServerData,  __idBasicServerName, basicServerName,  0, null,
                __idIsActive, __idIsActive != 0 && isActive ? 1 : 0, __idPremium, __idPremium != 0 && premium ? 1 : 0,
                __idRecommend, __idRecommend != 0 && recommend ? 1 : 0,
                __idRecommend_child, __idRecommend_child != 0 && recommend_child ? 1 : 0, __idIsActive_child, __idIsActive_child != 0 && isActive_child ? 1 : 0,
                __ID_isFavorite, entity.isFavorite() ? 1 : 0,
                0, 0,  0, 0);

        // isPremiumServer and isData are primitive booleans that cannot be null, so their ids are
        // used without a null check.
        int __idIsPremiumServer = __ID_isPremiumServer;
        int __idIsData = __ID_isData;
        // The closing batch passes the entity's current id together with PUT_FLAG_COMPLETE and
        // returns the id the store used for the object.
        long id = collect004000(cursor, entity.getId(),
                PUT_FLAG_COMPLETE,
                __idIsPremiumServer,
                entity.isPremiumServer() ? 1L : 0L,
                __idIsData, entity.isData() ? 1L : 0L,  0, 0L,  0, 0L);
        // Writing the id back means the next put of the same object passes the stored id.
        entity.setId(id);
        return id;
    }
}
