/*
 * Realm migration that adds columns to the existing RecentlyViewed and FavoriteChannels classes.
 * migrate passes the realm's schema to one private step. Each step looks up a class by name and
 * adds fields only when that class exists.
 */
package lorririo.com.lpsplay.dataengine.realmApp

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import io.realm.RealmSchema

class DBMigrationHelper : RealmMigration {

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // Exactly one step runs, chosen by newVersion alone: a target of 2 adds the first set of
        // fields, a target of 3 adds the second, and any other value changes nothing.
        if (newVersion == 2L) {
            migration1to2(realm.schema)
        } else if (newVersion == 3L) {
            migration2to3(realm.schema)
        }
    }


    private fun migration1to2(schema: RealmSchema) {
        val recentlyViewdSchema = schema.get("RecentlyViewed")
        val favChanelSchema = schema.get("FavoriteChannels")
        if (recentlyViewdSchema != null) {
            // REQUIRED marks each new column as non-nullable.
            recentlyViewdSchema.addField("priority", Int::class.java, FieldAttribute.REQUIRED)
            recentlyViewdSchema.addField("isVOD", Boolean::class.java, FieldAttribute.REQUIRED)
            recentlyViewdSchema.addField("description", String::class.java, FieldAttribute.REQUIRED)
        }
        if (favChanelSchema != null) {
            // This field is spelled isVod, unlike isVOD on RecentlyViewed, because each name must
            // match its own model property exactly.
            favChanelSchema.addField("isVod", Boolean::class.java, FieldAttribute.REQUIRED)
        }
    }

    private fun migration2to3(schema: RealmSchema) {
        val recentlyViewdSchema = schema.get("RecentlyViewed")
        if (recentlyViewdSchema != null) {
            recentlyViewdSchema.addField("maturityRating", String::class.java, FieldAttribute.REQUIRED)
            recentlyViewdSchema.addField("contentAdvisory", String::class.java, FieldAttribute.REQUIRED)
            recentlyViewdSchema.addField("shortDesc", String::class.java, FieldAttribute.REQUIRED)
            recentlyViewdSchema.addField("bannerUrl", String::class.java, FieldAttribute.REQUIRED)
        }

    }
}
