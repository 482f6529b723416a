package f.c.a.a.a.f;

/**
 * Stand-in for an anonymised internal module of the app's maker (no counterpart here). The card types dialog hands it
 * a brand as the payments configuration writes it ("American Express", "Master Card"); it gives the brand as the card
 * icons name it ("AmericanExpress", "MasterCard").
 */
public final class b {
    private b() {
    }

    public static String b(String cardType) {
        return cardType == null ? "" : cardType.replace(" ", "");
    }
}
