/*
 * Stores typed per-site settings in the site_settings table by converting each sealed SiteSetting
 * into a single entity row and back. Reads return typed settings either once or as a Flow, while
 * writes keep the BaseDao insert, update and upsert contract by overriding those methods to
 * convert first. storeSettings replaces a site's whole set of settings inside one transaction.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.TypeConverters
import androidx.room.Update
import com.weldaza.fma.core.data.cache.entity.SiteSettingEntity
import com.weldaza.fma.core.data.cache.entity.SiteSettingEntity.SettingType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Dao
@TypeConverters(SiteSettingEntity.SettingType.SettingTypeConverter::class)
internal abstract class SiteSettingsDao : BaseDao<SiteSetting>() {

    companion object SettingsMapper {
        fun toCache(setting: SiteSetting): SiteSettingEntity =
            when (setting) {
                is SiteSetting.StringSetting ->
                    SiteSettingEntity(setting.key, setting.siteId, setting.value)

                is SiteSetting.BooleanSetting ->
                    SiteSettingEntity(setting.key, setting.siteId, setting.value)

                is SiteSetting.IntSetting ->
                    SiteSettingEntity(setting.key, setting.siteId, setting.value)
            }.also {
                // The timestamp is not passed to the constructors, so it is copied afterwards, as
                // it also is in toTypedSetting.
                it.lastUpdated = setting.lastUpdated
            }

        fun toTypedSetting(entity: SiteSettingEntity): SiteSetting =
            when (entity.type) {
                SettingType.STRING ->
                    SiteSetting.StringSetting(entity.key, entity.siteId, entity.value)

                // Any stored value other than "true", with case ignored, reads back as false.
                SettingType.BOOLEAN ->
                    SiteSetting.BooleanSetting(
                        entity.key,
                        entity.siteId,
                        entity.value.toBoolean()
                    )

                // toInt throws NumberFormatException if a row marked INT holds non-integer text.
                SettingType.INT ->
                    SiteSetting.IntSetting(entity.key, entity.siteId, entity.value.toInt())
            }.also {
                it.lastUpdated = entity.lastUpdated
            }

        fun toTypedSetting(entities: List<SiteSettingEntity>): List<SiteSetting> =
            entities.map { toTypedSetting(it) }
    }

    @Query("SELECT * FROM site_settings WHERE site_id=:siteId")
    protected abstract fun querySettingsFlow(siteId: String): Flow<List<SiteSettingEntity>>

    @Query("SELECT * FROM site_settings WHERE site_id=:siteId")
    protected abstract suspend fun querySettings(siteId: String): List<SiteSettingEntity>

    @Query("DELETE FROM site_settings WHERE site_id=:siteId")
    abstract suspend fun deleteSettings(siteId: String)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun insertEntity(entity: SiteSettingEntity): Long

    @Update(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun updateEntity(entity: SiteSettingEntity): Int

    /**
     * Upsert: Try to insert, if it fails (because the entry already existed), try to update instead.
     */
    protected suspend fun upsert(entity: SiteSettingEntity) {
        // Same -1 check as BaseDao.upsert, applied to the entity form after conversion.
        if (insertEntity(entity) == -1L) {
            updateEntity(entity)
        }
    }

    fun observeSettings(siteId: String): Flow<List<SiteSetting>> =
        querySettingsFlow(siteId)
            .map { SettingsMapper.toTypedSetting(it) }

    suspend fun allSettings(siteId: String): List<SiteSetting> =
        querySettings(siteId).let { SettingsMapper.toTypedSetting(it) }

    /**
     * These overrides let BaseDao callers, including upsertAll, pass SiteSetting values; each one
     * converts to an entity before reaching Room.
     */
    override suspend fun insert(setting: SiteSetting) =
        insertEntity(SettingsMapper.toCache(setting))

    override suspend fun update(setting: SiteSetting) =
        updateEntity(SettingsMapper.toCache(setting))

    /**
     * Overload resolution sends this call to the protected entity upsert, not back to itself,
     * because the argument is a SiteSettingEntity.
     */
    override suspend fun upsert(setting: SiteSetting) =
        upsert(SettingsMapper.toCache(setting))

    @Transaction
    open suspend fun storeSettings(siteId: String, settings: List<SiteSetting>) {
        // Deleting first drops settings missing from the new list, and the transaction keeps Flow
        // observers from seeing the table emptied in between.
        deleteSettings(siteId)
        settings.forEach { setting ->
            insert(setting)
        }
    }
}
