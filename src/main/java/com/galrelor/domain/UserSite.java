/*
 * Maps a site the user belongs to onto the ORMLite table user_sites, with the site id, name and
 * client id as columns.
 */
package com.galrelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A site the user belongs to ({@code rest/user/sites}), cached on disk.
 */
@DatabaseTable(tableName = "user_sites")
public class UserSite {

    /**
     * This field is the primary key, and its value comes from the object rather than being
     * generated by the database.
     */
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private long siteId;
    @DatabaseField
    private String siteName;
    @DatabaseField
    private String siteClientId;

    public long getId() {
        return id;
    }

    public long getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSiteClientId() {
        return siteClientId;
    }
}
