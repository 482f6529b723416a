package com.weldaza.fma.soap.parsers;

import com.weldaza.fma.model.BaseMindBodyResponse;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the result element of a SOAP response ({@code <GetLocationsResult>}): the status fields
 * every result has, and the children that {@link #readChild} takes.
 */
public abstract class BaseResponseParser<R extends BaseMindBodyResponse> extends BaseXmlParser<R> {

    /**
     * Called once per parse and once by getResponseType; each call must return a new instance.
     */
    protected abstract R newResponse();

    /**
     * Reads a child element of the result that is not a status field. It starts on the child's
     * start tag and, when it returns true, has read it up to its end tag.
     *
     * @return false when the child is not read (it is then skipped)
     */
    protected abstract boolean readChild(String tag, R model, XmlPullParser parser) throws Exception;

    /**
     * @return the name of the result element
     */
    public abstract String getRootName();

    /**
     * The cast holds because the class comes from an R that newResponse returned.
     */
    @SuppressWarnings("unchecked")
    public Class<R> getResponseType() {
        return (Class<R>) newResponse().getClass();
    }

    /**
     * The status fields are read before readChild is asked, so a subclass cannot take them over.
     */
    @Override
    public R parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, getRootName());
        R model = newResponse();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String tag = parser.getName();
            switch (tag) {
                case "Status":
                    model.setStatus(readText(parser));
                    break;
                case "ErrorCode":
                    model.setErrorCode(readText(parser));
                    break;
                case "Message":
                    model.setMessage(readText(parser));
                    break;
                case "XMLDetail":
                    model.setXmlDetail(readText(parser));
                    break;
                case "ResultCount":
                    model.setResultCount(intOrZero(readText(parser)));
                    break;
                case "CurrentPageIndex":
                    model.setCurrentPageIndex(intOrZero(readText(parser)));
                    break;
                case "TotalPageCount":
                    model.setTotalPageCount(intOrZero(readText(parser)));
                    break;
                default:
                    // A child left unread is skipped whole, so the loop resumes on the parent
                    // level.
                    if (!readChild(tag, model, parser)) {
                        skipElement(parser);
                    }
            }
        }
        parser.require(XmlPullParser.END_TAG, null, getRootName());
        return model;
    }

    /**
     * Missing, blank or non-numeric text counts as 0.
     */
    private static int intOrZero(String text) {
        Integer value = parseInteger(text);
        return value == null ? 0 : value;
    }
}
