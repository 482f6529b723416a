/*
 * Turns one pricing option element into a Service model. Because the start tag name is not fixed,
 * the same code reads Service items of a services list and Row items of function results. Prices
 * and tax rate go through parseDouble, names and promo are kept as text, and other children are
 * skipped whole.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.Service;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a pricing option: a {@code <Service>} of GetServices or a {@code <Row>} of the client's services function.
 */
public class ServiceParser extends BaseXmlParser<Service> {

    private static final ServiceParser INSTANCE = new ServiceParser();

    public static ElementParser<Service> parser() {
        return new ElementParser<>(INSTANCE);
    }

    @Override
    public Service parse(XmlPullParser parser) throws Exception {
        // The name taken here makes the closing require check the element this call opened,
        // whatever it is called.
        parser.require(XmlPullParser.START_TAG, null, null);
        final String elementName = parser.getName();
        final Service service = new Service();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "Name":
                    service.setName(readText(parser));
                    break;
                case "TypeGroup":
                    service.setTypeGroup(readText(parser));
                    break;
                case "OnlinePrice":
                    service.setOnlinePrice(parseDouble(readText(parser)));
                    break;
                case "TaxRate":
                    service.setTaxRate(parseDouble(readText(parser)));
                    break;
                case "AppliedPromo":
                    service.setAppliedPromo(readText(parser));
                    break;
                case "PriceWithPromo":
                    service.setPriceWithPromo(parseDouble(readText(parser)));
                    break;
                default:
                    skipElement(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, elementName);
        return service;
    }
}
