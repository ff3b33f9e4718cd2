/*
 * Calls a public method, chosen by name, on one fixed target object through reflection, with or
 * without arguments.
 */
package org.telteria.peony;

import java.lang.reflect.Method;

public class ExpressionRunner {
    private Object object;
    private Class claxx;

    public ExpressionRunner (Object object) {
        this.object = object;
        // The class is taken once here, so a null object fails at construction.
        this.claxx  = object.getClass ();
    }

    public Object eval (String expression, Object [] args, Class<?>... types)
            throws Exception {
        // getMethod matches public methods, inherited ones included, by name and exact parameter
        // types, and throws NoSuchMethodException when none fits.
        Method method = claxx.getMethod (expression, types);
        if (method != null) {
            return method.invoke (object, args);
        }
        return null;
    }

    public Object eval (String expression) throws Exception {
        Method method = claxx.getMethod (expression);
        if (method != null) {
            return method.invoke (object);
        }
        return null;
    }
}
