/*
 * Wraps one page of bookmark results from an XML response read with Simple XML: a result code and
 * message, paging values and the list of ABookmark entries. Only resultCode is required; every
 * other element may be missing and then stays null, including the list itself.
 */
package com.media.wenplayer.container.api;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class ABookmarks {
    /**
     * The paging values and totalCount stay as text; nothing here parses them or checks them
     * against the list size.
     */
    @Element(required = false)
    public String pageNumber;

    @Element(required = false)
    public String pageSize;

    /**
     * The list is null rather than empty when the element is absent, so callers must check it
     * before iterating or sorting it with ABookmark's ordering.
     */
    @ElementList(required = false)
    public List<ABookmark> bookmarks;

    @Element(required = false)
    public String totalCount;

    @Element
    public String resultCode;

    @Element(required = false)
    public String resultMessage;



    public List<ABookmark> getBookmarks() {
        return bookmarks;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setBookmarks(List<ABookmark> bookmarks) {
        this.bookmarks = bookmarks;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        // Printing the list calls each ABookmark's toString, so the output grows with the page
        // size.
        return "bookmarks{" +
                "resultCode='" + resultCode + '\'' +
                ", resultMessage='" + resultMessage + '\'' +
                ", bookmarks=" + bookmarks +
                ", pageNumber='" + pageNumber + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", totalCount='" + totalCount + '\'' +
                '}';
    }
}
