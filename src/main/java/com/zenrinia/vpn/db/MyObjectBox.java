/*
 * Builds the ObjectBox database model in code and returns a store builder tied to it. getModel
 * records the last entity, index and relation ids, defines the single BasicServerDB entity through
 * buildEntityBasicServerDB, then serializes the model to bytes. builder passes those bytes to
 * BoxStoreBuilder and registers BasicServerDB_.__INSTANCE, so each call rebuilds the model from
 * scratch.
 */
package com.zenrinia.vpn.db;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * Returns an unopened builder, so the caller still has to build it to get a store.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(BasicServerDB_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The entity id and uid here are the same pair given to the entity in
        // buildEntityBasicServerDB, and the two must agree.
        modelBuilder.lastEntityId(2, 5780333161368187154L);
        // Index and relation ids stay at zero because the entity defines no indexes or relations.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        buildEntityBasicServerDB(modelBuilder);
        return modelBuilder.build();
    }

    // Property types: 1 = boolean, 6 = long, 9 = string; flags: 1 = id, 2 = not null
    private static void buildEntityBasicServerDB(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BasicServerDB");
        // lastPropertyId 23 matches basicServerName, the highest property id below. Ids are not
        // contiguous: 5, 10 and 15 are never used.
        entityBuilder.id(2, 5780333161368187154L).lastPropertyId(23, 2160935082935736119L);
        entityBuilder.property("id", 6).id(1, 5049783449868885644L).flags(1);
        entityBuilder.property("country_id", 9).id(11, 368058374704107173L);
        entityBuilder.property("country", 9).id(2, 7626284291578689954L);
        entityBuilder.property("country_code", 9).id(3, 8268167795739376557L);
        entityBuilder.property("flag", 9).id(12, 4645403065260998251L);
        entityBuilder.property("isActive", 1).id(6, 5744816646038059300L).flags(2);
        entityBuilder.property("premium", 1).id(8, 4620845131937400909L).flags(2);
        entityBuilder.property("recommend", 1).id(9, 3625566355611254947L).flags(2);
        entityBuilder.property("server_id", 9).id(4, 9158839005814896239L);
        entityBuilder.property("recommend_child", 1).id(13, 120986667223333208L).flags(2);
        entityBuilder.property("isActive_child", 1).id(14, 3447423731021257864L).flags(2);
        entityBuilder.property("ovpn", 9).id(7, 336537342820233194L);
        // From here on the boolean properties carry no flags, unlike the boolean properties above,
        // which are marked not null.
        entityBuilder.property("isFavorite", 1).id(16, 2772825454974274385L);
        entityBuilder.property("isPremiumServer", 1).id(17, 5370407976676444423L);
        entityBuilder.property("ipAddress", 9).id(18, 572994870502024378L);
        entityBuilder.property("isData", 1).id(19, 4715818722951794679L);
        entityBuilder.property("tempData", 9).id(20, 4239377552581863921L);
        entityBuilder.property("premiumServerName", 9).id(21, 2947230670308382352L);
        entityBuilder.property("premiumServerData", 9).id(22, 1290710347534780664L);
        entityBuilder.property("basicServerName", 9).id(23, 2160935082935736119L);
        // Closes the entity definition before getModel calls build.
        entityBuilder.entityDone();
    }
}
