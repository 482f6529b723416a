package com.weldaza.fma.api.services.mindbody.parser;

import com.weldaza.fma.model.GetClientAccountBalancesResponse;
import com.weldaza.fma.soap.parsers.BaseResponseParser;

import org.xmlpull.v1.XmlPullParser;

import java.math.BigDecimal;

/**
 * Creates the parser of the GetClientAccountBalancesResult result: the {@code <AccountBalance>} of
 * the first {@code <Client>} of its {@code <Clients>}.
 */
public final class GetClientAccountBalancesResponseParser {

    private GetClientAccountBalancesResponseParser() {
    }

    public static BaseResponseParser<GetClientAccountBalancesResponse> create() {
        return new BaseResponseParser<GetClientAccountBalancesResponse>() {
            @Override
            protected GetClientAccountBalancesResponse newResponse() {
                return new GetClientAccountBalancesResponse();
            }

            @Override
            protected boolean readChild(String tag, GetClientAccountBalancesResponse model, XmlPullParser parser) throws Exception {
                if ("Clients".equals(tag)) {
                    // Only the first client's balance is kept, but every client is still read so
                    // the parser ends on </Clients>.
                    boolean first = true;
                    // nextTag stops at the </Clients> end tag; each child must be a <Client>, or
                    // require throws.
                    while (parser.nextTag() == XmlPullParser.START_TAG) {
                        BigDecimal balance = readClientBalance(parser);
                        // If the first client has no balance, the model's balance stays unset even
                        // when later clients have one.
                        if (first && balance != null) {
                            model.setAccountBalance(balance);
                        }
                        first = false;
                    }
                    return true;
                }
                return false;
            }

            /*
             * Reads a <Client> element; returns its account balance, or null when it has none.
             */
            private BigDecimal readClientBalance(XmlPullParser parser) throws Exception {
                parser.require(XmlPullParser.START_TAG, null, "Client");
                BigDecimal balance = null;
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    if ("AccountBalance".equals(parser.getName())) {
                        // Text that is not a decimal number throws NumberFormatException; blank
                        // text counts as no balance.
                        String text = readText(parser).trim();
                        balance = text.isEmpty() ? null : new BigDecimal(text);
                    } else {
                        // Other elements are skipped whole, with their nested children.
                        skipElement(parser);
                    }
                }
                // Checks the loop stopped on </Client> before the caller moves on.
                parser.require(XmlPullParser.END_TAG, null, "Client");
                return balance;
            }

            @Override
            public String getRootName() {
                return "GetClientAccountBalancesResult";
            }
        };
    }
}
