/*
 * Has only getters: Gson fills the private fields by name, so the field names must match the keys
 * of the JSON answer.
 */
package com.ixdelin.mobile.module.common.models;

import java.util.List;

/**
 * The server's list answer, {count, results}: count is the size of the whole list, results one page.
 */
public class MaxResponse<T> {
    private int count;
    private List<T> results;

    public int getCount() {
        return count;
    }

    public List<T> getResults() {
        return results;
    }
}
