/*
 * Opens an SQLite database through OrmLite, with one table for each entity class in TABLES, and
 * hands out a DAO for each. Tables are created on the first open. Any version change drops and
 * recreates them all, so their rows are lost on upgrade. Each DAO getter is synchronized and
 * builds its DAO only once.
 */
package com.galrelor.data.sqlcontracts;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galrelor.domain.UserSite;
import com.galrelor.domain.WorldRegionCountry;
import com.galrelor.domain.dataModels.GiftCard;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The on-disk cache of the legacy services: gift cards, countries and the user's sites.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "mb_service_cache.db";
    /**
     * Raising this number makes onUpgrade drop and rebuild every table, which empties the cache.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Both onCreate and onUpgrade walk this array, so a new cached entity needs adding here to get
     * a table.
     */
    private static final Class<?>[] TABLES = {GiftCard.class, WorldRegionCountry.class, UserSite.class};

    private Dao<GiftCard, Integer> giftCardsDao;
    private Dao<WorldRegionCountry, Integer> countriesDao;
    private Dao<UserSite, Long> userSiteDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                // A table that is already present is left as it is instead of failing the create.
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // SQLException is checked and the overridden callback can't declare it, so it is
            // wrapped, and opening the database fails with this exception.
            throw new IllegalStateException("Unable to create the service cache tables", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true flag ignores errors from dropping, such as a table that doesn't exist.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Unable to drop the service cache tables", e);
        }
        // Recreation runs only after every drop has succeeded.
        onCreate(database, connectionSource);
    }

    /**
     * synchronized keeps two threads from both creating the DAO at once.
     */
    public synchronized Dao<GiftCard, Integer> getGiftCardsDao() throws SQLException {
        if (giftCardsDao == null) {
            giftCardsDao = getDao(GiftCard.class);
        }
        return giftCardsDao;
    }

    public synchronized Dao<WorldRegionCountry, Integer> getCountriesDao() throws SQLException {
        if (countriesDao == null) {
            countriesDao = getDao(WorldRegionCountry.class);
        }
        return countriesDao;
    }

    public synchronized Dao<UserSite, Long> getUserSiteDao() throws SQLException {
        if (userSiteDao == null) {
            userSiteDao = getDao(UserSite.class);
        }
        return userSiteDao;
    }
}
