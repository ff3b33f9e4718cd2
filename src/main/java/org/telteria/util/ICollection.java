package org.telteria.util;

/**
 * An indexed collection handed in by the library's callers; DataBinder.parseDataSource reads it
 * through count and get.
 */
public interface ICollection {
    /**
     * Item count; get takes indices from 0 to count minus one.
     */
    int count ();

    Object get (int index);
}
