/*
 * Builds a multipart/form-data body on top of the parent's JSON response handling; each index of
 * the three parallel arrays becomes one part.
 */
package com.galrelor.android.util.api.request.multipart;

import com.android.volley.Response;
import com.galrelor.android.util.api.request.ApiRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * A multipart/form-data request: part {@code i} is named {@code names[i]} and carries the bytes
 * {@code data[i]} as the file {@code fileNames[i]}.
 */
public class MultipartRequest<T> extends ApiRequest<T> {

    /**
     * Made once per request from a random UUID, so the Content-Type header and the body delimiters
     * always agree.
     */
    private final String boundary = "----" + UUID.randomUUID();
    private final String[] names;
    private final String[] fileNames;
    private final byte[][] data;

    public MultipartRequest(int method, String url, Class<T> type, Map<String, String> headers,
                            Response.Listener<T> listener, Response.ErrorListener errorListener,
                            String[] names, String[] fileNames, byte[][] data) {
        super(method, url, type, headers, listener, errorListener);
        this.names = names;
        this.fileNames = fileNames;
        this.data = data;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            // The loop follows names, so fileNames and data need at least as many entries or an
            // ArrayIndexOutOfBoundsException is thrown.
            for (int i = 0; i < names.length; i++) {
                body.write(("--" + boundary + "\r\n").getBytes(StandardCharsets.UTF_8));
                body.write(("Content-Disposition: form-data; name=\"" + names[i] + "\"; filename=\""
                        + fileNames[i] + "\"\r\n").getBytes(StandardCharsets.UTF_8));
                body.write("Content-Type: application/octet-stream\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                // A null entry yields a part with empty content instead of a failure.
                if (data[i] != null) {
                    body.write(data[i]);
                }
                body.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // The closing delimiter carries two extra trailing dashes and ends the body after the
            // last part.
            body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Writes go to memory; the exception is rethrown unchecked because getBody's signature
            // allows no IOException.
            throw new IllegalStateException(e);
        }
        return body.toByteArray();
    }
}
