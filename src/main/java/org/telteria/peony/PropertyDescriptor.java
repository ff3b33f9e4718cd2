/*
 * Reads and writes a named property of a class through its public get and set methods, building
 * their names from the property name and invoking them by reflection. The property type is taken
 * from the getter's return type, and setValue uses that type to find the setter.
 */
package org.telteria.peony;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PropertyDescriptor {
    private String property;
    private Class<?> claxx;

    public PropertyDescriptor (String property, Class<?> claxx) {
        super ();
        this.property = property;
        this.claxx = claxx;
    }

    public Class getPropertyType () throws NoSuchMethodException {
        Method reader = getReader ();
        return reader.getReturnType ();
    }

    public Method getReader (Class<?>... params) throws NoSuchMethodException {
        // Upper-cases only the first letter, so "name" maps to getName; an empty property name
        // throws from charAt, and is-prefixed boolean getters are not found.
        String reader = "get" + Character.toUpperCase (property.charAt (0)) + property.substring (1);
        return claxx.getMethod (reader, params);
    }

    public Method getWriter (Class<?>... params) throws NoSuchMethodException {
        String setter = "set" + Character.toUpperCase (property.charAt (0)) + property.substring (1);
        return claxx.getMethod (setter, params);
    }

    /**
     * Writing needs a public no-argument getter as well, and a setter declared with a wider
     * parameter type than the getter's return type is not matched.
     */
    public void setValue (Object obj, Object value) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // the setter takes one argument of the property's type
        Method setter = getWriter (getPropertyType ());
        setter.invoke (obj, value);
    }

    public Object getValue (Object obj) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method getter = getReader ();
        return getter.invoke (obj);
    }
}
