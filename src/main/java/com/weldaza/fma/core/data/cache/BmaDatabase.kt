/*
 * Declares the app's Room database: the entity tables it holds, its schema version, the converter
 * used for decimal columns, and the DAO accessors through which the cache layer reads and writes
 * those tables. Room generates the implementation of the class and of each accessor, so callers
 * get DAOs from a built database instance rather than constructing them.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.weldaza.fma.core.data.cache.entity.CacheKey
import com.weldaza.fma.core.data.cache.entity.CachedCountry
import com.weldaza.fma.core.data.cache.entity.CachedGenderOption
import com.weldaza.fma.core.data.cache.entity.CachedModule
import com.weldaza.fma.core.data.cache.entity.CachedPass
import com.weldaza.fma.core.data.cache.entity.CachedPaymentMethod
import com.weldaza.fma.core.data.cache.entity.CachedProvince
import com.weldaza.fma.core.data.cache.entity.CachedPurchaseHistory
import com.weldaza.fma.core.data.cache.entity.CachedSaleItem
import com.weldaza.fma.core.data.cache.entity.CachedStaff
import com.weldaza.fma.core.data.cache.entity.CachedTab
import com.weldaza.fma.core.data.cache.entity.CachedUser
import com.weldaza.fma.core.data.cache.entity.CachedUserSite
import com.weldaza.fma.core.data.cache.entity.LocationEntity as CachedWapLocation
import com.weldaza.fma.core.data.cache.entity.FavoriteLocationEntity
import com.weldaza.fma.core.data.cache.entity.GlobalSettingsEntity
import com.weldaza.fma.core.data.cache.entity.LocationItemEntity
import com.weldaza.fma.core.data.cache.entity.SiteSettingEntity
import com.weldaza.fma.core.data.cache.mapper.converter.DecimalConverter

/**
 * Every table Room creates must be listed here; CachedWapLocation is LocationEntity under an
 * import alias. Changing any listed entity's schema needs a new version number, or Room refuses to
 * open an existing database unless a migration or fallback is configured.
 */
@Database(
    entities = [
        LocationItemEntity::class,
        CachedUser::class,
        GlobalSettingsEntity::class,
        CachedPass::class,
        CachedUserSite::class,
        CachedPaymentMethod::class,
        CachedSaleItem::class,
        CachedGenderOption::class,
        FavoriteLocationEntity::class,
        CachedCountry::class,
        CachedStaff::class,
        CachedProvince::class,
        CachedTab::class,
        CachedWapLocation::class,
        CachedModule::class,
        CachedPurchaseHistory::class,
        CacheKey::class,
        SiteSettingEntity::class
    ],
    version = 24
)
/**
 * Registered at database level, so the converter is available to every entity and DAO in this
 * database.
 */
@TypeConverters(DecimalConverter::class)
internal abstract class BmaDatabase : RoomDatabase() {

    abstract fun cacheStore(): CacheStore

    abstract fun tabCacheService(): TabCacheService
    abstract fun cachedWapLocationService(): CachedWapLocationService
    abstract fun cachedWapGlobalSettingsService(): CachedWapGlobalSettingsService
    abstract fun cachedUserSiteService(): CachedUserSiteService
    abstract fun countryCacheService(): CountryCacheService
    abstract fun genderOptionsCacheService(): GenderOptionsCacheService

    abstract fun profileDao(): CachedUserService
    abstract fun provinceDao(): ProvinceDao
    abstract fun staffDao(): StaffDao
    abstract fun passesDao(): PassesDao
    abstract fun purchaseHistoryDao(): PurchaseHistoryDao
    abstract fun moduleDao(): ModuleDao
    abstract fun paymentMethodDao(): PaymentMethodDao
    abstract fun wapLocationInfoDao(): WapLocationInfoDao
    abstract fun siteSettingsDao(): SiteSettingsDao
}
