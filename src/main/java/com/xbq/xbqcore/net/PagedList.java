/*
 * One page of list results, read as content, for instance the friend list.
 */
package com.xbq.xbqcore.net;

import java.util.List;

public class PagedList<T> {
    private List<T> content;

    public List<T> getContent() {
        return content;
    }
}
