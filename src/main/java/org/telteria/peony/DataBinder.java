/*
 * Turns data sources into lists and resolves dot-separated path expressions against objects.
 * parseDataSource can first walk a member path with eval, then converts the result: lists, the
 * IDataList and IDataCollection wrappers, other collections, ICollection and object arrays all
 * become a List. eval walks the path one segment at a time. Bracketed numbers index lists or
 * arrays, bracketed keys (optionally quoted) read maps, and plain names read maps or go through
 * ReferenceUtil. Lookup failures are raised as BindingException inside the walk and rethrown
 * unchecked from eval.
 */
package org.telteria.peony;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.telteria.util.ICollection;
import org.telteria.util.IDataCollection;
import org.telteria.util.IDataList;
import org.telteria.util.ReferenceUtil;

public class DataBinder {
    private final static Object [] args = new Object [0];
    /**
     * One or more ASCII digits and nothing else, so signs, spaces and empty strings do not count
     * as indexes.
     */
    private final static Pattern pattern = Pattern.compile ("^[\\d]+$");

    /**
     * 检测字符串中的内容是不是全部为数字。如果是则返回 true，否则为 false。
     * @param string 被检测的字符串。
     * @return boolean
     */
    private static boolean isNumber (String string) {
        return pattern.matcher (string).matches ();
    }

    /**
     * A null member converts the source itself; otherwise the member path is resolved first, e.g.
     * member "orders" converts the source's orders value.
     */
    public static List parseDataSource (Object dataSource, String dataMember) {
        if (dataMember != null) {
            Object obj = eval (dataSource, dataMember);
            return parseDataSource (obj);
        } else {
            return parseDataSource (dataSource);
        }
    }

    @SuppressWarnings ({"unchecked"})
    public static List parseDataSource (Object dataSource) {
        // Lists come back as the same instance and arrays as a fixed-size Arrays.asList view over
        // them, while other collections are copied into a new ArrayList.
        if (dataSource instanceof List) {
            return (List) dataSource;
        } else if (dataSource instanceof IDataList) {
            return ((IDataList) dataSource).getData ();
        } else if (dataSource instanceof IDataCollection) {
            return ((IDataCollection) dataSource).getData ();
        } else if (dataSource instanceof Collection) {
            List<Object> list = new ArrayList<Object> ();
            list.addAll ((Collection) dataSource);
            return list;
        } else if (dataSource instanceof ICollection) {
            List<Object> list = new ArrayList<Object> ();
            ICollection c = (ICollection) dataSource;
            for (int i = 0; i < c.count (); i++) {
                list.add (c.get (i));
            }
            return list;
        } else if (dataSource instanceof Object []) {
            return Arrays.asList ((Object []) dataSource);
        }

        // Any other type, including null, gives null rather than an error.
        return null;
    }

    public static Object eval (Object container, String expression) {
        // "this" in any letter case, or a single ".", returns the container without walking a
        // path.
        if ("this".equalsIgnoreCase (expression) || ".".equals (expression)) {
            return container;
        }

        try {
            return getValueFromObject (container, expression);
        } catch (BindingException ex) {
            throw new RuntimeException (ex);
        }
    }

    public static String eval (Object container, String expression, String pattern) {
        Object value = eval (container, expression);
        return Formatter.format (value, pattern);
    }

    @SuppressWarnings ({"unchecked"})
    private static Object getValueFromObject (Object container, String expression) throws BindingException {
        if (container == null) return null;
        // Every dot starts a new segment, so index and key segments must stand alone:
        // "items.[0].name" takes items, then element 0, then its name, while "items[0]" is read as
        // one plain name. A dot inside a quoted key also splits it.
        String [] parts = expression.split ("\\.");

        Object current = container;
        for (String propName : parts) {
            // A null value partway along ends the walk with null instead of failing.
            if (current == null) return null;

            // An empty segment, as in "a..b", makes charAt throw here.
            if (propName.charAt (0) == '[') {
                // Drops the first and last characters without checking the last one, so "[12]"
                // gives "12".
                propName = propName.substring (1, propName.length () - 1);
                if (isNumber (propName)) {
                    // 获取数组(或List对象)中的某一个元素。
                    int index = Integer.parseInt (propName);
                    if (current instanceof List) {
                        current = ((List) current).get (index);
                    } else if (current instanceof Object []) {
                        current = ((Object []) current) [index];
                    } else {
                        throw new BindingException ("Unknown expression " + propName);
                    }
                } else {
                    // Quotes are stripped by the same first-and-last rule, so ['a b'] and ["a b"]
                    // both look up the key a b.
                    if (propName.charAt (0) == '\'' || propName.charAt (0) == '\"') {
                        propName = propName.substring (1, propName.length () - 1);
                    }

                    // 尝试 将 current 转换为 map 对象。如果转换失败，则定义为 非法的 Map 表达式。
                    if (current instanceof Map) {
                        current = ((Map) current).get (propName);
                    } else {
                        throw new BindingException ("Unknown expression " + propName);
                    }
                }
            } else {
                // On a map, a plain name reads the key directly, so "m.key" gives the same as
                // "m.['key']".
                if (current instanceof Map) {
                    // 尝试将 current 作为 Map 对象。
                    current = ((Map) current).get (propName);
                } else {
                    try {
                        // Any exception thrown by ReferenceUtil is wrapped in BindingException.
                        current = ReferenceUtil.get (current, propName);
                    } catch (Exception ex) {
                        throw new BindingException (ex);
                    }
                }
            }
        }

        return current;
    }
}
