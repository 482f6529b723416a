package com.weldaza.fma.model;

import java.util.List;

/**
 * One page of the gym's push messages for this device: the page, its offset, how many pages and messages there are.
 */
public class GetAndroidMessagesResponse {

    /**
     * total counts every message, while messages holds only this page.
     */
    private int total;
    private int pageCount;
    private int offset;
    private int page;
    /**
     * Has no default, so it is null until set; check before iterating.
     */
    private List<GCMMessage> messages;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<GCMMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<GCMMessage> messages) {
        this.messages = messages;
    }
}
