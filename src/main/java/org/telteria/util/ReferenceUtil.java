package org.telteria.util;

import org.telteria.peony.PropertyDescriptor;

public class ReferenceUtil {
    /**
     * Reads the named bean property of obj through its getter.
     */
    public static Object get (Object obj, String property) throws Exception {
        // The getter is looked up on obj's runtime class, so a null obj throws.
        return new PropertyDescriptor (property, obj.getClass ()).getValue (obj);
    }
}
