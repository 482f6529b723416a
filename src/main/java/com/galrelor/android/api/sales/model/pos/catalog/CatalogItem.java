package com.galrelor.android.api.sales.model.pos.catalog;

import com.galrelor.domain.ProgramType;

import java.math.BigDecimal;

/**
 * An item of a site's sales catalog (a service or a product) with its sale price; a service of a class or enrollment
 * program is a series of {@code sessionCount} visits or a time span.
 */
public class CatalogItem {

    private Long id;
    private String name;
    private BigDecimal salePrice;
    /**
     * Gson reads this from the JSON key isDeal; a missing key leaves it false.
     */
    private boolean isDeal;
    private SeriesType seriesType;
    private String programType;
    /**
     * This is 0 when the JSON omits it.
     */
    private int sessionCount;

    public enum SeriesType { Count, Time }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public boolean isDeal() {
        return isDeal;
    }

    public SeriesType getSeriesType() {
        return seriesType;
    }

    public ProgramType getProgramTypeEnum() {
        // Parsed on every call from the stored string, so what null or an unknown name gives rests
        // on ProgramType.fromString.
        return ProgramType.fromString(programType);
    }

    public int getSessionCount() {
        return sessionCount;
    }
}
