/*
 * Builds the response parser for a client purchases call. Unlike the list factories, it reads
 * Purchases inline: each child goes to readSaleItem. That method keeps three values of a sale
 * item, skips the rest, and its result is appended to the response's own purchase list.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.GetPurchasesResponse;
import com.weldaza.fma.model.SaleItem;

import org.xmlpull.v1.XmlPullParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Creates the parser of the GetClientPurchasesResult result: each {@code <SaleItem>} of its {@code <Purchases>}, with
 * its {@code <Description>}, {@code <AmountPaid>} and its sale's {@code <SaleDateTime>}.
 */
public final class PurchasesParserFactory {

    private PurchasesParserFactory() {
    }

    public static BaseResponseParser<GetPurchasesResponse> create() {
        return new BaseResponseParser<GetPurchasesResponse>() {
            @Override
            protected GetPurchasesResponse newResponse() {
                return new GetPurchasesResponse();
            }

            @Override
            protected boolean readChild(String tag, GetPurchasesResponse model, XmlPullParser parser) throws Exception {
                if ("Purchases".equals(tag)) {
                    // Every start tag inside Purchases must be SaleItem, since the require in
                    // readSaleItem throws on any other name. The loop stops on the Purchases end
                    // tag. getPurchases() must return a modifiable list for add to work.
                    while (parser.nextTag() == XmlPullParser.START_TAG) {
                        model.getPurchases().add(readSaleItem(parser));
                    }
                    return true;
                }
                return false;
            }

            private SaleItem readSaleItem(XmlPullParser parser) throws Exception {
                parser.require(XmlPullParser.START_TAG, null, "SaleItem");
                SaleItem item = new SaleItem();
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("Description".equals(name)) {
                        item.setDescription(readText(parser));
                    } else if ("AmountPaid".equals(name)) {
                        // Blank AmountPaid becomes zero: for example, "  " trims to "" and gives
                        // BigDecimal.ZERO. Any other text must be a decimal number, so "12.50"
                        // gives 12.50 and non-numeric text makes the BigDecimal constructor throw
                        // NumberFormatException.
                        String text = readText(parser).trim();
                        item.setAmountPaid(text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text));
                    } else if ("Sale".equals(name)) {
                        // Inside Sale only SaleDateTime is kept. The loop ends on the Sale end
                        // tag, and the outer loop then goes on with the item's next child.
                        while (parser.nextTag() == XmlPullParser.START_TAG) {
                            if ("SaleDateTime".equals(parser.getName())) {
                                // No time zone is set, so the text is read in the default zone.
                                // parse(String) reads from the start and ignores trailing text
                                // such as fractional seconds, but throws ParseException if the
                                // start does not match.
                                item.setSaleDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                                        .parse(readText(parser).trim()));
                            } else {
                                skipElement(parser);
                            }
                        }
                    } else {
                        skipElement(parser);
                    }
                }
                parser.require(XmlPullParser.END_TAG, null, "SaleItem");
                return item;
            }

            @Override
            public String getRootName() {
                return "GetClientPurchasesResult";
            }
        };
    }
}
