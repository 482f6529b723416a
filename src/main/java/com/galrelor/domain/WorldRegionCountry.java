package com.galrelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A country of the world-regions API, cached on disk in the order received.
 */
@DatabaseTable(tableName = "countries")
public class WorldRegionCountry {

    /**
     * dbId is generated locally. The API id is a plain column with no uniqueness constraint.
     */
    @DatabaseField(generatedId = true)
    private int dbId;
    @DatabaseField
    private int id;
    @DatabaseField
    private String code;
    @DatabaseField
    private String name;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
