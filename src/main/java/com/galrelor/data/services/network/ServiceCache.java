/*
 * Keeps a singleton in-process cache of locations, ratings, gift cards, provinces, countries and
 * per-site liability releases, required client fields and referral types. It is backed partly by
 * an ORMLite database and by timestamps in the FMAPref shared preferences. The callback-style
 * getters answer from memory when an entry exists and its stamp is fresh. Otherwise they start a
 * network request and store the result before passing it on. Gift cards and countries are also
 * written to the database, and memory is filled lazily from disk.
 */
package com.galrelor.data.services.network;

import android.content.Context;
import android.util.SparseArray;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.mindbody.request.ClientReferralTypesRequest;
import com.weldaza.fma.mindbody.request.RequiredClientFieldsRequest;
import com.weldaza.fma.model.GetClientReferralTypesResponse;
import com.weldaza.fma.model.GetRequiredClientFieldsResponse;
import com.weldaza.fma.model.LocationMBOSettings;
import com.weldaza.fma.session.SessionStore;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.galrelor.android.util.log.Logger;
import com.galrelor.data.sqlcontracts.DatabaseHelper;
import com.galrelor.domain.LiabilityRelease;
import com.galrelor.domain.Location;
import com.galrelor.domain.Rating;
import com.galrelor.domain.WorldRegionCountry;
import com.galrelor.domain.WorldRegionProvince;
import com.galrelor.domain.dataModels.GiftCard;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

public class ServiceCache {
    private static final String TAG = "h";
    /**
     * Created eagerly and reachable only through getInstance, because the constructor is private.
     */
    private static final ServiceCache instance = new ServiceCache();
    /**
     * Static and shared by every disk method; it stays null until the first getInstance call opens
     * it.
     */
    private static DatabaseHelper databaseHelper;

    private static final long fifteenMinuteCacheDuration = TimeUnit.MINUTES.toMillis(15);
    /**
     * Thirty days; getCountries uses this as the lifetime of the stored country list.
     */
    private static final long liabilityReleaseCacheDuration = TimeUnit.DAYS.toMillis(30);
    private static final long eightHourCacheDuration = TimeUnit.HOURS.toMillis(8);
    /**
     * One hour; getLiabilityRelease uses this as the liability release lifetime.
     */
    private static final long locationCacheDuration = TimeUnit.HOURS.toMillis(1);
    private static final long requiredFieldsCacheDuration = TimeUnit.HOURS.toMillis(1);
    private static final long referralCacheDuration = TimeUnit.HOURS.toMillis(1);
    private static final long countryCacheDuration = TimeUnit.DAYS.toMillis(1);

    private final SparseArray<Location> locationsById = new SparseArray<>();
    /**
     * Maps a site id to a map of site-local location id to location. cacheLocation fills it
     * alongside locationsById, which is keyed by the global location id.
     */
    private final SparseArray<SparseArray<Location>> locationsBySite = new SparseArray<>();
    private final LongSparseArray<Rating> ratings = new LongSparseArray<>();
    /**
     * Keyed by user id first, then site id, the reverse of the order in which the public gift-card
     * methods take their arguments.
     */
    private final SparseArrayCompat<SparseArray<List<GiftCard>>> giftCardsBySiteAndUser = new SparseArrayCompat<>();
    private final ArrayMap<String, List<WorldRegionProvince>> provincesByCountry = new ArrayMap<>();
    private final ArrayList<WorldRegionCountry> countries = new ArrayList<>();

    /**
     * These are weak maps, so an entry can be dropped once nothing else holds its Integer key. The
     * getters below see that as a missing key and refetch.
     */
    private final WeakHashMap<Integer, LiabilityRelease> liabilityReleases = new WeakHashMap<>();
    private final WeakHashMap<Integer, GetRequiredClientFieldsResponse> requiredClientFields = new WeakHashMap<>();
    private final WeakHashMap<Integer, GetClientReferralTypesResponse> referralTypes = new WeakHashMap<>();

    private ServiceCache() {
    }

    /**
     * Clears only ratings, the stored user-site rows and the required-fields skip flag. Locations,
     * gift cards, countries and the per-site maps stay as they are.
     */
    public void clearAllCaches() {
        clearRatings();
        clearUserSitesFromDisk();
        Application.requireInstance().getSharedPreferences("FMAPref", Context.MODE_PRIVATE).edit().remove("PREFERENCE_USER_SKIPPED_REQUIRED_FIELDS").apply();
    }

    /**
     * The helper is opened once here. Instance methods are reachable only after this call, so
     * databaseHelper is set before any disk method runs.
     */
    public static ServiceCache getInstance() {
        // the database helper is opened on first access
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(Application.requireInstance(), DatabaseHelper.class);
        }
        return instance;
    }

    /**
     * Checks memory first, then disk, and copies cards read from disk into memory one at a time.
     * If disk yields an empty list nothing is cached, so the next call reads disk again. A
     * database error makes the result null.
     */
    public List<GiftCard> getGiftCards(int siteId, int userId) {
        List<GiftCard> giftCards = getGiftCardsFromMemory(siteId, userId);
        if (giftCards == null) {
            giftCards = loadGiftCardsFromDisk(siteId, userId);
            if (giftCards != null) {
                for (GiftCard giftCard : giftCards) {
                    cacheGiftCard(giftCard);
                }
            }
        }

        return giftCards;
    }

    public void getLiabilityRelease(final Integer siteId, final Response.Listener<LiabilityRelease> callback, final Response.ErrorListener errorListener) {
        // The expiry stamp is one shared key for every site, so fetching site 7 also refreshes it
        // for site 3. With no stamp stored, the date reads as 0 and the check counts as expired.
        if (!liabilityReleases.containsKey(siteId)
                || isCacheExpired(getCacheDate("liability_release_cache_date"), locationCacheDuration)) {
            // The result is cached before the callback runs, so a callback that asks again gets
            // the fresh value from memory.
            TokenRequestManager.getInstance().getContactApi().loadLiabilityRelease(siteId, new Response.Listener<LiabilityRelease>() {
                @Override
                public void onResponse(LiabilityRelease liabilityRelease) {
                    cacheLiabilityRelease(siteId, liabilityRelease);
                    if (callback != null) callback.onResponse(liabilityRelease);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (errorListener != null) errorListener.onErrorResponse(volleyError);
                }
            });
        } else {
            if (callback != null) {
                callback.onResponse(liabilityReleases.get(siteId));
            }
        }
    }

    /**
     * locationId is the site-local id that cacheLocation uses as the inner key, not the global id.
     * An unknown site or id gives null.
     */
    public Location getLocation(int siteId, int locationId) {
        Location result = null;
        SparseArray<Location> cachedLocations = locationsBySite.get(siteId);
        if (cachedLocations != null) {
            result = cachedLocations.get(locationId);
        }
        return result;
    }

    /**
     * Returns a new list copied in ascending site-local id order, or an immutable empty list when
     * the site has no entry. Callers must not add to the empty case.
     */
    public List<Location> getLocations(int siteId) {
        List<Location> cachedLocations;
        SparseArray<Location> siteCache = locationsBySite.get(siteId);
        if (siteCache != null) {
            cachedLocations = new ArrayList<>(siteCache.size());
            for (int idx = 0, len = siteCache.size(); idx < len; ++idx) {
                cachedLocations.add(siteCache.valueAt(idx));
            }
        } else {
            cachedLocations = Collections.emptyList();
        }
        return cachedLocations;
    }

    /**
     * Provinces are cached per country code with no expiry. A null country returns without calling
     * either listener.
     */
    public void getProvinces(final WorldRegionCountry country, final Response.Listener<List<WorldRegionProvince>> callback, final Response.ErrorListener errorListener) {
        if (country != null) {
            List<WorldRegionProvince> provinces = provincesByCountry.get(country.getCode());
            if (provinces == null) {
                TokenRequestManager.getInstance().getUserApi().getProvinces(country,
                        new Response.Listener<WorldRegionProvince[]>() {
                            @Override
                            public void onResponse(WorldRegionProvince[] provinces) {
                                // Arrays.asList gives a fixed-size view over the response array,
                                // and that same list is both cached and handed to the callback.
                                List<WorldRegionProvince> provinceList = Arrays.asList(provinces);
                                cacheProvinces(country, provinceList);
                                if (callback != null) callback.onResponse(provinceList);
                            }
                        }, errorListener);
            } else {
                if (callback != null) {
                    callback.onResponse(provinces);
                }
            }
        }
    }

    public Rating getRating(long visitId) {
        return ratings.get(visitId);
    }

    public void getReferralTypes(final Integer siteId, final Response.Listener<GetClientReferralTypesResponse> callback, final Response.ErrorListener errorListener) {
        // Uses the same shared-stamp rule as liability releases, with a one-hour lifetime. The
        // request is built with the error listener first and the success listener second, then
        // started by execute.
        if (!referralTypes.containsKey(siteId) || isCacheExpired(getCacheDate("referral_cache_date"), referralCacheDuration)) {
            ClientReferralTypesRequest referralTypesRequest = new ClientReferralTypesRequest(
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            if (errorListener != null) errorListener.onErrorResponse(volleyError);
                        }
                    }, new Response.Listener<GetClientReferralTypesResponse>() {
                @Override
                public void onResponse(GetClientReferralTypesResponse getClientReferralTypesResponse) {
                    cacheReferralTypes(siteId, getClientReferralTypesResponse);
                    if (callback != null) callback.onResponse(getClientReferralTypesResponse);
                }
            }
            );
            referralTypesRequest.execute();
        } else {
            if (callback != null) {
                callback.onResponse(referralTypes.get(siteId));
            }
        }
    }

    public void getRequiredClientFields(final Integer siteId, final Response.Listener<GetRequiredClientFieldsResponse> callback, final Response.ErrorListener errorListener) {
        // Mirrors getReferralTypes with its own stamp key. The site id is used only as the cache
        // key and is not given to the request.
        if (!requiredClientFields.containsKey(siteId)
                || isCacheExpired(getCacheDate("required_fields_cache_date"), requiredFieldsCacheDuration)) {
            RequiredClientFieldsRequest requiredFieldsRequest = new RequiredClientFieldsRequest(
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            if (errorListener != null) errorListener.onErrorResponse(volleyError);
                        }
                    }, new Response.Listener<GetRequiredClientFieldsResponse>() {
                @Override
                public void onResponse(GetRequiredClientFieldsResponse getRequiredClientFieldsResponse) {
                    cacheRequiredFields(siteId, getRequiredClientFieldsResponse);
                    if (callback != null) callback.onResponse(getRequiredClientFieldsResponse);
                }
            });
            requiredFieldsRequest.execute();
        } else {
            if (callback != null) {
                callback.onResponse(requiredClientFields.get(siteId));
            }
        }
    }

    public boolean hasLocationSite(final int siteId) {
        // True once any location for the site has gone through cacheLocation, even if getLocation
        // for a particular id still returns null.
        return locationsBySite.indexOfKey(siteId) >= 0;
    }

    public void removeRating(long visitId) {
        ratings.remove(visitId);
    }

    /**
     * Replaces every rating rather than merging, and a null array leaves the map empty. Keys are
     * visit ids, so when two ratings share one, the last is kept.
     */
    public void cacheRatings(Rating[] ratings) {
        clearRatings();
        System.currentTimeMillis();

        if (ratings != null) {
            for (Rating rating : ratings) {
                ServiceCache.this.ratings.put(rating.getVisitId(), rating);
            }
        }
    }

    /**
     * Synchronized so two replacements cannot interleave their delete and insert. The clear resets
     * the stamp to 0, and the save then sets it to now.
     */
    public synchronized void replaceCountries(List<WorldRegionCountry> countries) {
        clearCountriesFromDisk();
        saveCountriesToDisk(countries);
    }

    public void cacheLocation(Location location) {
        final int siteId = location.getSiteId();

        // The same location is stored twice: by global id, and under its site by site-local id.
        locationsById.put(location.getId(), location);
        SparseArray<Location> siteCache = locationsBySite.get(siteId);
        if (siteCache == null) {
            siteCache = new SparseArray<>();
            locationsBySite.put(siteId, siteCache);
        }
        siteCache.put(location.getSiteLocationId(), location);
    }

    public void cacheLocations(Collection<Location> locations) {
        for (Location location : locations) {
            cacheLocation(location);
        }
    }

    /**
     * Memory is updated only when this user and site already have a list there. Adding to an
     * absent entry would create a one-card list that getGiftCards would return instead of reading
     * the rest from disk.
     */
    public boolean saveGiftCard(GiftCard giftCard) {
        boolean result = saveGiftCardToDisk(giftCard);
        if (result && getGiftCardsFromMemory(giftCard.getSiteID(), giftCard.getUserId()) != null) {
            cacheGiftCard(giftCard);
        }
        return result;
    }

    public void clearRatings() {
        ratings.clear();
    }

    /**
     * Removal from memory uses List.remove, which depends on GiftCard equality. The disk delete
     * runs even when memory had no entry.
     */
    public void removeGiftCard(GiftCard giftCard) {
        removeGiftCardFromMemory(giftCard);
        deleteGiftCardFromDisk(giftCard);
    }

    private boolean saveGiftCardToDisk(GiftCard giftCard) {
        boolean result = false;
        try {
            Dao<GiftCard, Integer> giftCardDao = databaseHelper.getGiftCardsDao();
            // createOrUpdate inserts or updates the row, and the save counts as done only when the
            // status reports one of those two outcomes.
            Dao.CreateOrUpdateStatus status = giftCardDao.createOrUpdate(giftCard);
            if (status.isCreated() || status.isUpdated()) {
                result = true;
            }
        } catch (SQLException e) {
            Logger.logException(TAG, "Unable to add or update giftcard from disk", e);
        }

        return result;
    }

    private void saveCountriesToDisk(List<WorldRegionCountry> countries) {
        try {
            Dao<WorldRegionCountry, Integer> countryDao = databaseHelper.getCountriesDao();
            if(countries != null) {
                for (WorldRegionCountry country : countries) {
                    // createIfNotExists skips rows already present, which is why replaceCountries
                    // clears the table first.
                    countryDao.createIfNotExists(country);
                }
            }
            // The stamp is set even when countries is null. A database exception skips it, leaving
            // the stamp at 0 after a replace.
            updateCacheDate("country_cache_date");
        } catch (Exception e) {
            Logger.logException(TAG, "DB Error adding countries to cache", e);
        }
    }

    private List<GiftCard> loadGiftCardsFromDisk(int siteId, int userId) {
        List<GiftCard> giftCards = null;
        try {
            Dao<GiftCard, Integer> giftCardDao = databaseHelper.getGiftCardsDao();
            QueryBuilder<GiftCard, Integer> queryBuilder = giftCardDao.queryBuilder();
            // The query keeps rows whose siteId and userId columns both match. An SQLException
            // makes the method return null rather than an empty list.
            Where<GiftCard, Integer> where = queryBuilder.where();
            where.eq("siteId", siteId);
            where.and();
            where.eq("userId", userId);
            PreparedQuery<GiftCard> preparedQuery = queryBuilder.prepare();
            giftCards = giftCardDao.query(preparedQuery);
        } catch (SQLException e) {
            Logger.logException(TAG, "Unable to get giftcards from disk", e);
        }

        return giftCards;
    }

    private List<GiftCard> getGiftCardsFromMemory(int siteId, int userId) {
        List<GiftCard> giftCards = null;
        SparseArray<List<GiftCard>> giftCardsBySite = giftCardsBySiteAndUser.get(userId);
        if (giftCardsBySite != null) {
            giftCards = giftCardsBySite.get(siteId);
        }

        return giftCards;
    }

    private void deleteGiftCardFromDisk(GiftCard giftCard) {
        try {
            Dao<GiftCard, Integer> giftCardDao = databaseHelper.getGiftCardsDao();
            giftCardDao.delete(giftCard);
        } catch (SQLException e) {
            Logger.logException(TAG, "Unable to delete giftcards from disk", e);
        }
    }

    private void removeGiftCardFromMemory(GiftCard giftCard) {
        SparseArray<List<GiftCard>> giftCardsBySite = giftCardsBySiteAndUser.get(giftCard.getUserId());
        if (giftCardsBySite != null) {
            List<GiftCard> giftCards = giftCardsBySite.get(giftCard.getSiteID());
            if (giftCards != null) {
                giftCards.remove(giftCard);
            }
        }
    }

    /**
     * Returns false only when an equal card is already in the user's site list, and otherwise
     * creates the user map and site list as needed. For example, the first card for user 5 at site
     * 9 builds both levels, and a second equal card returns false.
     */
    private boolean cacheGiftCard(GiftCard giftCard) {
        boolean result = true;

        SparseArray<List<GiftCard>> giftCardsBySite = giftCardsBySiteAndUser.get(giftCard.getUserId());
        if (giftCardsBySite != null) {
            List<GiftCard> giftCards = giftCardsBySite.get(giftCard.getSiteID());
            if (giftCards != null) {
                if (!giftCards.contains(giftCard)) {
                    giftCards.add(giftCard);
                } else {
                    result = false;
                }
            } else {
                // Site does not exist.  create
                giftCards = new ArrayList<>();
                giftCards.add(giftCard);
                // append is optimized for keys added in ascending order but falls back to put
                // otherwise, so site ids in any order are stored correctly.
                giftCardsBySite.append(giftCard.getSiteID(), giftCards);
            }
        } else {
            // User has no cached gift cards
            giftCardsBySite = new SparseArray<>();
            List<GiftCard> giftCards = new ArrayList<>();
            giftCards.add(giftCard);
            giftCardsBySite.append(giftCard.getSiteID(), giftCards);

            giftCardsBySiteAndUser.append(giftCard.getUserId(), giftCardsBySite);
        }

        return result;
    }

    private void clearCountriesFromDisk() {
        try {
            Dao<WorldRegionCountry, Integer> countryDao = databaseHelper.getCountriesDao();
            // Deletes every stored country and zeroes the stamp, so getCountries treats the cache
            // as expired until a save succeeds.
            countryDao.delete(countryDao.queryForAll());
            resetCacheDate("country_cache_date");
        } catch (Exception e) {
            Logger.logException(TAG, "DB error clearing country cache", e);
        }
    }

    private void clearUserSitesFromDisk() {
        try {
            Dao userSiteDao = databaseHelper.getUserSiteDao();
            // Removes all user-site rows and zeroes their stamp. Failures are only logged, so
            // clearAllCaches goes on to its next step.
            userSiteDao.delete(userSiteDao.queryForAll());
            Timber.d("Deleted user sites from DB");
            resetCacheDate("user_sites_cache_date");
        } catch (Exception e) {
            Timber.e(e, "DB error clearing user sites cache");
        }
    }

    private void cacheLiabilityRelease(Integer siteId, LiabilityRelease liabilityRelease) {
        // save date
        updateCacheDate("liability_release_cache_date");
        liabilityReleases.put(siteId, liabilityRelease);
    }

    private void cacheReferralTypes(Integer siteId, GetClientReferralTypesResponse getClientReferralTypesResponse) {
        //save date
        updateCacheDate("referral_cache_date");
        referralTypes.put(siteId, getClientReferralTypesResponse);
    }

    private void cacheProvinces(WorldRegionCountry country, List<WorldRegionProvince> provinceList) {
        if (country != null) {
            provincesByCountry.put(country.getCode(), provinceList);
        }
    }

    private void cacheRequiredFields(Integer siteId, GetRequiredClientFieldsResponse getRequiredClientFieldsResponse) {
        //save date
        updateCacheDate("required_fields_cache_date");
        requiredClientFields.put(siteId, getRequiredClientFieldsResponse);
    }

    /**
     * Expired when the stored time plus the lifetime is before now. For example, a stamp of
     * 1,000,000 ms with a lifetime of 3,600,000 ms expires once the clock passes 4,600,000 ms. A
     * missing stamp reads 0, so it is expired at any current time.
     */
    private boolean isCacheExpired(long cacheDate, long cacheDuration) {
        return (cacheDate + cacheDuration) < (new Date().getTime());
    }

    /**
     * Reads from the FMAPref preferences, where a missing key yields 0.
     */
    private long getCacheDate(String key) {
        return Application.requireInstance().getSharedPreferences("FMAPref", Context.MODE_PRIVATE).getLong(key, 0);
    }

    private void updateCacheDate(String key) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a getCacheDate right after sees the new stamp.
        Application.requireInstance().getSharedPreferences("FMAPref", Context.MODE_PRIVATE).edit().putLong(key, new Date().getTime()).apply();
    }

    private void resetCacheDate(String key) {
        Application.requireInstance().getSharedPreferences("FMAPref", Context.MODE_PRIVATE).edit().putLong(key, 0).apply();
    }

    /**
     * Fetches when the stamp is older than thirty days. Otherwise it uses memory, then disk, and
     * still fetches if fewer than 10 countries are found, for example when the table is empty.
     * callback must not be null, since it is called without a check.
     */
    public void getCountries(final Response.Listener<List<WorldRegionCountry>> callback, final Response.ErrorListener errorListener) {
        if (isCacheExpired(getCacheDate("country_cache_date"), liabilityReleaseCacheDuration)) {
            fetchCountries(callback, errorListener);
        } else {
            List<WorldRegionCountry> cachedCountries = getCachedCountries();
            if (cachedCountries == null)
                cachedCountries = getCountriesFromDisk();
            if (cachedCountries.size() < 10) {
                fetchCountries(callback, errorListener);
            } else {
                callback.onResponse(cachedCountries);
            }
        }
    }

    private List<WorldRegionCountry> getCachedCountries() {
        // Returns null for an empty list so getCountries falls through to the database.
        List<WorldRegionCountry> result = countries.isEmpty() ? null : countries;
        return result;
    }

    public List<WorldRegionCountry> getCountriesFromDisk() {
        try {
            Dao<WorldRegionCountry, Integer> countryDao = databaseHelper.getCountriesDao();
            if (countryDao != null) {
                QueryBuilder<WorldRegionCountry, Integer> queryBuilder = countryDao.queryBuilder();
                // Ordered by dbId ascending. Errors or a missing DAO give an empty list, which
                // getCountries treats as too few and refetches.
                queryBuilder.orderBy("dbId", true);
                return countryDao.query(queryBuilder.prepare());
            } else {
                Logger.logMessage(TAG, "getCountriesDao was NULL");
                return Collections.emptyList();
            }
        } catch (Exception e) {
            Logger.logException(TAG, "DB error getting country cache", e);
            return Collections.emptyList();
        }
    }

    private void fetchCountries(final Response.Listener<List<WorldRegionCountry>> callback, final Response.ErrorListener errorListener) {
        TokenRequestManager.getInstance().getUserApi().getCountries(
                new Response.Listener<WorldRegionCountry[]>() {
                    @Override
                    public void onResponse(WorldRegionCountry[] worldRegionCountries) {
                        // A null response becomes an empty list, and replaceCountries still clears
                        // the stored table in that case.
                        List<WorldRegionCountry> countries = worldRegionCountries != null ? Arrays.asList(worldRegionCountries) : Collections.<WorldRegionCountry>emptyList();
                        replaceCountries(countries);
                        callback.onResponse(countries);
                    }
                }, errorListener);
    }

    /**
     * Chooses a country code by priority: the location code, then the studio code, then the device
     * locale's country, with each empty value falling through. Returns the first list index with
     * that code, or 0 when nothing matches or the code is empty. For example, with list [CA, US,
     * GB], an empty location code and studio code US, it gives 1, while code MX gives 0.
     */
    public static int getStudioCountryIndex(List<WorldRegionCountry> countries) {
        int defaultIndex = 0;
        // check for any country settings
        SessionStore sessionStore = Application.requireInstance().getCredentialsManager();
        LocationMBOSettings mboSettings = sessionStore.getLocationSettings();
        String studioCountryCode = null;
        String locationCountryCode = null;
        if (mboSettings != null) {
            locationCountryCode = sessionStore.getLocationSettings().getLocationCountryCode();
            studioCountryCode = sessionStore.getLocationSettings().getStudioCountryCode();
        }
        String countryCode;
        if (locationCountryCode == null || locationCountryCode.isEmpty()) {
            if (studioCountryCode != null && !studioCountryCode.isEmpty()) {
                countryCode = studioCountryCode;
            } else {
                countryCode = Locale.getDefault().getCountry();
            }
        } else {
            countryCode = locationCountryCode;
        }
        if (!countryCode.isEmpty()) {
            int index = 0;
            boolean countryCodeExists = false;
            for (WorldRegionCountry country : countries) {
                if (countryCode.equals(country.getCode())) {
                    countryCodeExists = true;
                    break;
                }
                index++;
            }
            if (countryCodeExists) {
                defaultIndex = index;
            }
        }
        return defaultIndex;
    }
}
