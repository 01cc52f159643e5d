/*
 * Paging counters plus a list of entries of any element type.
 */
package com.quick.entity;

import java.util.List;

public class PageEntity<T> {
    public int page;

    public int page_limit;

    public int total_page;

    public int total_count;

    public List<T> entries;
}
