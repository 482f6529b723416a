/*
 * Turns a Client element into a Client model, reading each known child in any order and skipping
 * unknown ones whole. Most fields are kept as raw text; BirthDate becomes a Date, HomeLocation and
 * Messages go to their own parsers, and ClientCreditCard is read by parseCreditCard. Action and
 * LiabilityRelease are reduced to booleans, each by its own rule. Every nested reader must stop on
 * its own end tag so the loop resumes at the next sibling.
 */
package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.Client;
import com.weldaza.fma.model.ClientCreditCard;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a {@code <Client>} element.
 */
public class ClientListParser extends BaseXmlParser<Client> {

    /**
     * One shared instance is enough, since parse keeps no state between calls.
     */
    private static final ClientListParser INSTANCE = new ClientListParser();

    /**
     * Each call wraps the shared instance in a new ElementParser.
     */
    public static ElementParser<Client> parser() {
        return new ElementParser<>(INSTANCE);
    }

    @Override
    public Client parse(XmlPullParser parser) throws Exception {
        // Must be entered on a Client start tag; any other element makes require throw an
        // XmlPullParserException.
        parser.require(XmlPullParser.START_TAG, null, "Client");
        final Client client = new Client();
        // nextTag returns the Client end tag once the children run out, which ends the loop.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":
                    // The client ID is kept as text, unlike the numeric IDs that the appointment
                    // and class parsers read.
                    client.setId(readText(parser));
                    break;
                case "FirstName":
                    client.setFirstName(readText(parser));
                    break;
                case "MiddleName":
                    client.setMiddleName(readText(parser));
                    break;
                case "LastName":
                    client.setLastName(readText(parser));
                    break;
                case "Email":
                    client.setEmail(readText(parser));
                    break;
                case "Gender":
                    client.setGender(readText(parser));
                    break;
                case "BirthDate":
                    // parseDateTime reads only the first 19 characters, so a time part is kept but
                    // a zone suffix is dropped, and a shorter or malformed value gives null.
                    client.setBirthDate(parseDateTime(readText(parser)));
                    break;
                case "AddressLine1":
                    client.setAddressLine1(readText(parser));
                    break;
                case "City":
                    client.setCity(readText(parser));
                    break;
                case "State":
                    client.setState(readText(parser));
                    break;
                case "PostalCode":
                    client.setPostalCode(readText(parser));
                    break;
                case "Country":
                    client.setCountry(readText(parser));
                    break;
                case "MobilePhone":
                    client.setMobilePhone(readText(parser));
                    break;
                case "HomePhone":
                    client.setHomePhone(readText(parser));
                    break;
                case "WorkPhone":
                    client.setWorkPhone(readText(parser));
                    break;
                case "EmailOptIn":
                    // EmailOptIn stays raw text, while LiabilityRelease below is turned into a
                    // boolean.
                    client.setEmailOptIn(readText(parser));
                    break;
                case "ReferredBy":
                    client.setReferredBy(readText(parser));
                    break;
                case "EmergencyContactInfoName":
                    client.setEmergencyContactInfoName(readText(parser));
                    break;
                case "EmergencyContactInfoPhone":
                    client.setEmergencyContactInfoPhone(readText(parser));
                    break;
                case "EmergencyContactInfoRelationship":
                    client.setEmergencyContactInfoRelationship(readText(parser));
                    break;
                case "EmergencyContactInfoEmail":
                    client.setEmergencyContactInfoEmail(readText(parser));
                    break;
                case "HomeLocation":
                    // The home location is read by the shared LocationParser, which must end on
                    // the location's end tag.
                    client.setHomeLocation(LocationParser.getInstance().parse(parser));
                    break;
                case "ClientCreditCard":
                    // The card element is handed over on its start tag, and parseCreditCard leaves
                    // the parser on its end tag.
                    client.setClientCreditCard(parseCreditCard(parser));
                    break;
                case "PhotoURL":
                    client.setPhotoURL(readText(parser));
                    break;
                case "LiabilityRelease":
                    // Boolean.parseBoolean is true only for "true" in any case; unlike
                    // BaseXmlParser's parseBoolean, "1" gives false here.
                    client.setLiabilityRelease(Boolean.parseBoolean(readText(parser)));
                    break;
                case "Action":
                    // Only the exact text "Failed" marks a failed action, so "failed" or any other
                    // value gives false, and a missing Action element leaves the flag unset.
                    client.setActionFailed("Failed".equals(readText(parser)));
                    break;
                case "Messages":
                    // Messages is a nested element read by StringParser, which must stop on its
                    // end tag for the loop to continue.
                    client.setMessages(StringParser.parser().parse(parser));
                    break;
                default:
                    // Skips an unknown element with its children, keeping the loop at the client's
                    // child level.
                    skipElement(parser);
            }
        }
        // Confirms the loop stopped on the Client end tag and not on a nested element's.
        parser.require(XmlPullParser.END_TAG, null, "Client");
        return client;
    }

    /**
     * Reads a {@code <ClientCreditCard>} element: the card on file.
     */
    private static ClientCreditCard parseCreditCard(XmlPullParser parser) throws Exception {
        // Entered on the card's start tag; every field is kept as text, so an ExpMonth of "07"
        // keeps its leading zero and no number is parsed.
        final ClientCreditCard card = new ClientCreditCard();
        // Reads card children in any order until nextTag reaches the card's end tag.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "LastFour":
                    card.setLastFour(readText(parser));
                    break;
                case "CardType":
                    card.setCardType(readText(parser));
                    break;
                case "CardHolder":
                    card.setCardHolder(readText(parser));
                    break;
                case "Address":
                    card.setAddress(readText(parser));
                    break;
                case "City":
                    card.setCity(readText(parser));
                    break;
                case "State":
                    card.setState(readText(parser));
                    break;
                case "PostalCode":
                    card.setPostalCode(readText(parser));
                    break;
                case "ExpMonth":
                    card.setExpMonth(readText(parser));
                    break;
                case "ExpYear":
                    card.setExpYear(readText(parser));
                    break;
                default:
                    // Skips an unknown card field with its children, keeping the loop at the
                    // card's child level.
                    skipElement(parser);
            }
        }
        // Confirms the loop ended on the card's end tag, after which parse's loop moves on to the
        // client's next child.
        parser.require(XmlPullParser.END_TAG, null, "ClientCreditCard");
        return card;
    }
}
