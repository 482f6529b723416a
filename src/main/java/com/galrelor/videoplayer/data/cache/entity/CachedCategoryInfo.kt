package com.galrelor.videoplayer.data.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galrelor.videoplayer.data.cache.CacheFreshness

/**
 * A video category of the reference data. [fetched] is when the entry was written.
 */
@Entity(tableName = "category")
data class CachedCategoryInfo(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "description")
    val description: String,
    @ColumnInfo(name = "fetched")
    val fetched: Long = System.currentTimeMillis()
) {
    /**
     * True once CacheFreshness no longer accepts [fetched]; a freshly built entry with the default
     * [fetched] starts out fresh.
     */
    fun isStale(): Boolean = !CacheFreshness.isFresh(fetched)
}
