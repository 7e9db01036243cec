/*
 * Sets up the app process. It forces dark mode, initializes Realm, and registers a default
 * configuration with a named database, a schema version and an inline migration. The migration
 * walks a local counter upward from oldVersion. Each block upgrades one version and increments the
 * counter, so the next block runs in the same pass. Realm.init must run before the configuration
 * is built and set.
 */
package lorririo.com.lpsplay.dataengine.realmApp

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate

import io.realm.FieldAttribute
import io.realm.Realm
import io.realm.RealmConfiguration

class IPTVApplication : Application() {

    /**
     * Matches the last migration block, which moves version 4 to 5. A model change needs both a
     * higher value here and a new block.
     */
    private val REALM_SCHEMA_VERSION = 5L
    /**
     * A different name opens a separate database file instead of migrating this one.
     */
    private val REALM_DB_NAME = "IPTV_REALM_DB"

    override fun onCreate() {
        super.onCreate()
        // Dark mode from the first activity on; set only in BaseActivity.onCreate, it recreates the first one
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        // Must come before any Realm configuration is built or any instance is opened in this
        // process.
        Realm.init(this)
        // allowWritesOnUiThread(true) permits synchronous writes on the main thread. Later
        // Realm.getDefaultInstance() calls use this configuration.
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder()
                .allowWritesOnUiThread(true)
                .name(REALM_DB_NAME)
                .schemaVersion(REALM_SCHEMA_VERSION)
                .migration { realm, oldVersion, newVersion ->
                    val schema = realm.schema
                    // Step through every version so multi-version upgrades apply all changes
                    var version = oldVersion
                    // Worked example: an install at version 2 skips this block, then runs the
                    // blocks for 2, 3 and 4, and ends at 5, which equals REALM_SCHEMA_VERSION.
                    if (version == 1L) {
                        val recentlyViewdSchema = schema.get("RecentlyViewed")
                        if (recentlyViewdSchema != null) {
                            recentlyViewdSchema.addField(
                                "priority",
                                Int::class.java,
                                FieldAttribute.REQUIRED
                            )
                            recentlyViewdSchema.addField(
                                "isVOD",
                                Boolean::class.java,
                                FieldAttribute.REQUIRED
                            )
                            // Not REQUIRED: the model's description is nullable.
                            recentlyViewdSchema.addField("description", String::class.java)
                        }
                        val favChanelSchema = schema.get("FavoriteChannels")
                        if (favChanelSchema != null) {
                            favChanelSchema.addField(
                                "isVod",
                                Boolean::class.java,
                                FieldAttribute.REQUIRED
                            )
                        }
                        // Without this increment the following blocks would not match, and an
                        // upgrade from 1 would stop after this first step.
                        version++
                    }
                    if (version == 2L) {
                        val recentlyViewdSchema = schema.get("RecentlyViewed")
                        // If the class is absent, its fields are skipped, but the counter below
                        // still advances.
                        if (recentlyViewdSchema != null) {
                            // These four String columns are REQUIRED to match the model's non-null
                            // String properties, which default to empty strings.
                            recentlyViewdSchema.addField(
                                "maturityRating",
                                String::class.java,
                                FieldAttribute.REQUIRED
                            )
                            recentlyViewdSchema.addField(
                                "contentAdvisory",
                                String::class.java,
                                FieldAttribute.REQUIRED
                            )
                            recentlyViewdSchema.addField(
                                "shortDesc",
                                String::class.java,
                                FieldAttribute.REQUIRED
                            )
                            recentlyViewdSchema.addField(
                                "bannerUrl",
                                String::class.java,
                                FieldAttribute.REQUIRED
                            )
                        }
                        version++
                    }
                    if (version == 3L) {
                        val recentlyViewdSchema = schema.get("RecentlyViewed")
                        if (recentlyViewdSchema != null) {
                            // rating and ratingCount are primitives in the model, so they are
                            // added as REQUIRED Double and Int columns.
                            recentlyViewdSchema.addField(
                                "rating",
                                Double::class.java,
                                FieldAttribute.REQUIRED
                            )
                            recentlyViewdSchema.addField(
                                "ratingCount",
                                Int::class.java,
                                FieldAttribute.REQUIRED
                            )
                        }
                        version++
                    }
                    if (version == 4L) {
                        // create defines a new class rather than looking one up, so this block
                        // expects UserSubProfileDetails to be absent at version 4.
                        val userSubProfileDetailsSchema = schema.create("UserSubProfileDetails")

                        userSubProfileDetailsSchema?.apply {
                            addField("subProfileId", String::class.java, FieldAttribute.REQUIRED)
                            addField("name", String::class.java, FieldAttribute.REQUIRED)
                            addField("avtarid", String::class.java, FieldAttribute.REQUIRED)
                            addField("avtarlogo", String::class.java, FieldAttribute.REQUIRED)
                            addField("avtarname", String::class.java, FieldAttribute.REQUIRED)
                        }
                        // Leaves the counter at 5, equal to the configured schema version.
                        version++
                    }
                }
                .build()
        )
    }
}
