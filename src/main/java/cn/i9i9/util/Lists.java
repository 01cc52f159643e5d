/*
 * Small collection helpers; isNotEmpty treats null as empty.
 */
package cn.i9i9.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * List helpers.
 */
public class Lists {

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }

    @SafeVarargs
    public static <E> ArrayList<E> newArrayList(E... elements) {
        // Sized to the element count so adding the elements never grows the array; a null array
        // argument throws NullPointerException.
        ArrayList<E> list = new ArrayList<>(elements.length);
        Collections.addAll(list, elements);
        return list;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
