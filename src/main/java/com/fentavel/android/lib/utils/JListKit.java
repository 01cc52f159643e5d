/*
 * Collection helpers: a typed empty ArrayList factory and an emptiness check that accepts null.
 */
package com.fentavel.android.lib.utils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * List helpers.
 */
public class JListKit {

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }

    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
