package org.telteria.util;

import java.util.List;

/**
 * A data source handed in by the library's callers; DataBinder.parseDataSource takes its data.
 */
public interface IDataCollection {
    /**
     * parseDataSource returns this very list, not a copy.
     */
    List getData ();
}
