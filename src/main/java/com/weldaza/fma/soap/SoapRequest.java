package com.weldaza.fma.soap;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.weldaza.fma.Application;
import com.weldaza.fma.core.error.ApplicationException;
import com.weldaza.fma.model.BaseMindBodyResponse;
import com.weldaza.fma.session.ProgramInfo;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.soap.parsers.BaseResponseParser;
import com.weldaza.fma.soap.parsers.ResponseParser;
import com.galrelor.android.util.api.request.CancellableRequest;
import com.galrelor.connect.utils.VideoPlayerStateFlow;
import com.galrelor.data.services.network.TokenRequestManager;
import com.newrelic.agent.android.NewRelic;
import com.newrelic.agent.android.util.NetworkFailure;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import timber.log.Timber;

/**
 * An abstract class that represents the base of a SOAP request.
 *
 * @param <P> A class that represents the parameters sent with the request.
 * @param <R> A class that contains the response.
 */
public abstract class SoapRequest<P, R extends BaseMindBodyResponse> extends CancellableRequest<R> {
    /**
     * The program information object.
     */
    protected ProgramInfo session;
    private P requestParams;

    private Response.Listener<R> responseListener;
    private boolean failOnError;

    private long requestStartMillis;
    private long responseTimeMillis;

    /**
     * Creates a SOAP request.
     *
     * @param soapAction       The SOAP action.
     * @param requestParams    POJO containing request parameters.
     * @param errorListener    Error listener for the request.
     * @param responseListener Response listener for the request.
     */
    public SoapRequest(final String soapAction, P requestParams,
                       final Response.ErrorListener errorListener, final Response.Listener<R> responseListener) {
        // Always a POST to the environment's SOAP base URL with the action appended.
        super(Method.POST, VideoPlayerStateFlow.getEnvironment().soap + soapAction, errorListener);
        this.responseListener = responseListener;
        this.failOnError = false;

        // The location info taken here is the object later handed to buildBody.
        this.session = SessionStore.getInstance(Application.requireInstance()).getLocationInfoOrEmpty();

        this.requestParams = requestParams;

        // do not retry SOAP requests by default
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        setShouldCache(false);
    }

    /**
     * A null response always throws. An unsuccessful response, or one with code "9999", is
     * reported to New Relic unless the code is "106". Code "101" is reported as a 401 failure and
     * any other code as a bad server response. It throws only when failOnError is set; otherwise
     * the failed response is delivered as a success.
     */
    private void checkResponse(final BaseMindBodyResponse response) throws ApplicationException {
        if (null == response) {
            throw new ApplicationException(String.format(
                    "Error in response for action = %1$s", getSoapAction()),
                    "MindBody.UnexpectedServerResponse", "Unexpected server response");
        }

        if (!response.isSuccess() || "9999".equals(response.getErrorCode())) {
            final String errorCode = response.getErrorCode();
            final String message = response.getMessage();
            if (!"106".equals(errorCode)) {
                if ("101".equals(errorCode)) {
                    final String details = "ErrorCode: {" + errorCode + "} Message: {" + message + "}";
                    NewRelic.noticeNetworkFailure(getUrl(), "POST", requestStartMillis, responseTimeMillis, NetworkFailure.fromErrorCode(401), details);
                } else {
                    final String details = "ErrorCode: {" + errorCode + "} Message: {" + message + "}";
                    NewRelic.noticeNetworkFailure(getUrl(), "POST", requestStartMillis, responseTimeMillis, NetworkFailure.BadServerResponse, details);
                }
            }
            if (failOnError) {
                throw new ApplicationException(String.format(
                            "Error in response for action = %1$s", getSoapAction()),
                            errorCode, message);
            }
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // A cancelled request never reaches the error listener.
        if(!isCanceled()) {
            NetworkResponse response = error.networkResponse;
            super.deliverError(error);
        }
    }

    @Override
    protected void deliverResponse(R response) {
        // With no listener, or after cancellation, the response is dropped.
        if (responseListener != null && !isCanceled()) {
            responseListener.onResponse(response);
        }
    }

    @Override
    public final byte[] getBody() throws AuthFailureError {
        // The body is rebuilt on every call. It is encoded as UTF-8 to match the charset in
        // getBodyContentType.
        final String body = buildBody(session, requestParams);
        if (null != body) {
            return body.getBytes(StandardCharsets.UTF_8);
        }
        else {
            return super.getBody();
        }
    }

    /**
     * The key is the action, a slash and the body's hashCode. Bodies with equal hashes under the
     * same action share a key. Building it also rebuilds the body.
     */
    @Override
    public String getCacheKey() {
        String body;
        String key = "";
        try {
            body = new String(getBody(), StandardCharsets.UTF_8);
        } catch (AuthFailureError e) {
            // It only happens from inner call of super.getBody()
            Timber.e(e, "Error while parsing the request body");
            body = "";
        }
        key += getSoapAction() + "/" + body.hashCode();
        return key;
    }

    @Override
    public String getBodyContentType() {
        return "text/xml; charset=utf-8";
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = VideoPlayerStateFlow.createHeaders();
        headers.put("SOAPAction", getSoapAction());
        // SOAPAction is set before addHeaders runs.
        VideoPlayerStateFlow.addHeaders(headers);
        return headers;
    }

    public void execute() {
        // This is the start time sent to New Relic. A request queued without execute reports a
        // start of 0.
        requestStartMillis = System.currentTimeMillis();
        TokenRequestManager.getInstance().addAuthorizedRequest(this, Application.requireInstance());
    }

    /**
     * Builds the body of the SOAP request.
     *
     * @param session       The program info object.
     * @param requestParams The request parameter object.
     * @return A string representing the request body.
     */
    protected abstract String buildBody(final ProgramInfo session, P requestParams);

    /**
     * Creates a response parser to use for request.
     *
     * @return The response parser for the request.
     */
    protected abstract BaseResponseParser<R> createParser();

    /**
     * @return the soapAction
     */
    protected abstract String getSoapAction();

    /**
     * Sets whether the request should fail on MindBody error codes.
     *
     * @param failOnError {@code true} if the request should fail on MindBody errors,
     *                    {@code false} otherwise.
     */
    protected void setFailOnError(boolean failOnError) {
        this.failOnError = failOnError;
    }

    @Override
    protected Response<R> parseNetworkResponse(NetworkResponse response) {
        // Stamped when parsing begins. Together with requestStartMillis, it gives the duration
        // reported for error codes.
        responseTimeMillis = System.currentTimeMillis();

        try {
            // The charset comes from the response headers. Volley's parser falls back to
            // ISO-8859-1 when none is given.
            String responseString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            StringReader reader = new StringReader(responseString);
            BaseResponseParser<R> parser = createParser();
            R parsedResponse = ResponseParser.parse(reader, parser.getResponseType(), parser);

            // Let's check response before caching
            checkResponse(parsedResponse);

            // Only reached when checkResponse did not throw.
            return Response.success(parsedResponse, HttpHeaderParser.parseCacheHeaders(response));
        }
        catch (ApplicationException e) {
            // Code "101" becomes an AuthFailureError carrying status 401, so it is handled as an
            // authentication failure rather than a parse error.
            if ("101".equals(e.getErrorCode())) {
                NetworkResponse networkResponse = new NetworkResponse(401, response.data,
                        response.notModified, response.networkTimeMs, response.allHeaders);

                // For auth exception we need to create special exception
                return Response.error(new AuthFailureError(networkResponse));
            }

            final int statusCode;
            try {
                // Non-numeric or null codes, such as the one used for a null response, end up as a
                // ParseError that wraps the exception.
                statusCode = Integer.parseInt(e.getErrorCode());
            } catch (NumberFormatException nfe) {
                return Response.error(new ParseError(e));
            }

            // The numeric error code is used as the HTTP status, so code "9999" yields a
            // NetworkResponse with status 9999.
            NetworkResponse networkResponse = new NetworkResponse(
                    statusCode, response.data,
                    response.notModified, response.networkTimeMs, response.allHeaders);

            return Response.error(new ParseError(networkResponse));
        }
        catch (Exception e) {
            // Any other failure, including a parser exception, becomes a ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
