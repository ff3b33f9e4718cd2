/*
 * Checked exception raised when a lookup path cannot be resolved, holding a message or a wrapped
 * cause.
 */
package org.telteria.peony;

public class BindingException extends Exception {
    public BindingException () {
        super ();
    }

    public BindingException (String msg) {
        super (msg);
    }

    public BindingException (Throwable t) {
        super (t);
    }
}
