package f.c.c.f;

/**
 * Stand-in for an anonymised internal module of the app's maker (../shared/LIBS.md: no counterpart here). The quick
 * location switcher hands it its breadcrumb region; the stand-in takes the region and does nothing with it.
 */
public final class d {
    private d() {
    }

    public static void a(String region) {
    }
}
