/*
 * Holds the status, error and paging fields shared by the service responses in this package.
 * Subclasses add their payloads and override getHumanizedMessageResource, and in one case
 * isSuccess, to interpret the server's result.
 */
package com.weldaza.fma.model;

import com.weldaza.yogaroom.R;

public class BaseMindBodyResponse {

    public static final String STATUS_SUCCESS = "Success";
    public static final String XML_DETAIL_BARE = "Bare";
    public static final String XML_DETAIL_BASIC = "Basic";
    public static final String XML_DETAIL_FULL = "Full";

    private int currentPageIndex;
    private String errorCode;
    private String message;
    private int resultCount;
    private String status;
    private int totalPageCount;
    private String xmlDetail;


    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public int getResultCount() {
        return resultCount;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public String getXmlDetail() {
        return xmlDetail;
    }

    public boolean isSuccess() {
        // The comparison ignores case, and because the constant is the receiver, a null status
        // gives false instead of throwing.
        return STATUS_SUCCESS.equalsIgnoreCase(status);
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }

    public void setXmlDetail(String xmlDetail) {
        this.xmlDetail = xmlDetail;
    }

    /**
     * The default for responses that define no mapping of their own or whose message matched
     * nothing: empty_message.
     */
    public int getHumanizedMessageResource() { return R.string.empty_message; }
}
