/*
 * JUnit tests that pin the behaviour of DataBinder path evaluation and pattern formatting, of
 * parseDataSource turning each kind of source into a List, of PropertyDescriptor reads, writes and
 * types, and of ExpressionRunner's reflective calls. Every test reads from one Customer fixture
 * whose orders, map and array feed the path cases.
 */
package org.telteria.peony;

import static org.junit.Assert.*;

import java.util.*;

import org.junit.Test;
import org.telteria.util.ICollection;
import org.telteria.util.IDataCollection;
import org.telteria.util.IDataList;

public class DataBinderTest {
    public static class Order {
        private double total;
        public Order (double total) { this.total = total; }
        public double getTotal () { return total; }
        /**
         * A String and a primitive int parameter let the runner test check lookup by explicit
         * parameter types: "x" + 2.0 * 3 gives "x6.0".
         */
        public String describe (String prefix, int times) { return prefix + total * times; }
    }

    public static class Customer {
        private String name = "Ann";
        private Map<String, Object> attrs = Map.of ("city", "Oslo");
        private List<Order> orders = List.of (new Order (5), new Order (1234.5));
        /**
         * An array property, so indexing is checked on arrays as well as on Lists.
         */
        private Order [] history = { new Order (7) };
        private Date since = new GregorianCalendar (2020, Calendar.MARCH, 4).getTime ();
        public String getName () { return name; }
        public void setName (String name) { this.name = name; }
        public Map<String, Object> getAttrs () { return attrs; }
        public List<Order> getOrders () { return orders; }
        public Order [] getHistory () { return history; }
        public Date getSince () { return since; }
    }

    /**
     * JUnit makes a new test instance per test method, so the rename to "Bo" in one test never
     * reaches the "Ann" that the others expect.
     */
    private final Customer customer = new Customer ();

    @Test
    public void evalWalksBeansMapsListsAndArrays () {
        assertEquals ("Ann", DataBinder.eval (customer, "name"));
        assertEquals ("Oslo", DataBinder.eval (customer, "attrs.city"));
        assertEquals ("Oslo", DataBinder.eval (customer, "attrs.['city']"));
        assertEquals ("Oslo", DataBinder.eval (customer, "attrs.[city]"));
        // Numeric results come back boxed, so the expected 1234.5 is compared as a Double.
        assertEquals (1234.5, DataBinder.eval (customer, "orders.[1].total"));
        assertEquals (7.0, DataBinder.eval (customer, "history.[0].total"));
    }

    @Test
    public void evalRulesAndErrors () {
        // Both "This" and "." name the root object itself.
        assertSame (customer, DataBinder.eval (customer, "This"));
        assertSame (customer, DataBinder.eval (customer, "."));
        // A missing map key yields null, and the segment after it stays null instead of throwing.
        assertNull (DataBinder.eval (customer, "attrs.spouse.name"));
        assertNull (DataBinder.eval (null, "name"));
        // An unknown property, a key on a String and an index on a String must each fail with a
        // RuntimeException whose cause is a BindingException.
        for (String bad : new String [] {"nickname", "name.[key]", "name.[0]"}) {
            try {
                DataBinder.eval (customer, bad);
                fail (bad);
            } catch (RuntimeException ex) {
                assertTrue (bad, ex.getCause () instanceof BindingException);
            }
        }
        try {
            // Index 2 is past the end of the two-element list, and the test expects
            // IndexOutOfBoundsException itself, not a wrapped BindingException.
            DataBinder.eval (customer, "orders.[2]");
            fail ();
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void evalWithPatternFormatsByType () {
        assertEquals ("2020-03-04", DataBinder.eval (customer, "since", "yyyy-MM-dd"));
        assertEquals ("1,234.50", DataBinder.eval (customer, "orders.[1].total", "#,##0.00"));
        // A value that is neither Date nor Number is expected as its plain string, whatever the
        // pattern.
        assertEquals ("Ann", DataBinder.eval (customer, "name", "#"));
        assertNull (DataBinder.eval (customer, "attrs.spouse.name", "#"));
    }

    @Test
    public void parseDataSourceResolvesMemberFirst () {
        assertSame (customer.getOrders (), DataBinder.parseDataSource (customer, "orders"));
        // With a null member name the given object is the source itself.
        assertSame (customer.getOrders (), DataBinder.parseDataSource (customer.getOrders (), null));
    }

    @Test
    public void parseDataSourceTurnsEachKindIntoAList () {
        final List data = List.of ("a", "b");
        assertSame (data, DataBinder.parseDataSource ((IDataList) () -> data));
        assertSame (data, DataBinder.parseDataSource ((IDataCollection) () -> data));
        // A Set becomes an equal List rather than the same object, so assertEquals, not
        // assertSame, is used.
        assertEquals (List.of ("a"), DataBinder.parseDataSource (Set.of ("a")));
        assertEquals (data, DataBinder.parseDataSource (new ICollection () {
            public int count () { return data.size (); }
            public Object get (int index) { return data.get (index); }
        }));
        assertEquals (data, DataBinder.parseDataSource (new Object [] {"a", "b"}));
        // A plain String is not a source kind, so null is expected.
        assertNull (DataBinder.parseDataSource ("a"));
    }

    @Test
    public void propertyDescriptorReadsWritesAndTypes () throws Exception {
        PropertyDescriptor pd = new PropertyDescriptor ("name", Customer.class);
        assertEquals (String.class, pd.getPropertyType ());
        pd.setValue (customer, "Bo");
        assertEquals ("Bo", pd.getValue (customer));
    }

    @Test
    public void expressionRunnerCallsPublicMethods () throws Exception {
        ExpressionRunner runner = new ExpressionRunner (new Order (2));
        assertEquals (2.0, runner.eval ("getTotal"));
        // The trailing types select the method; int.class matches describe's primitive parameter
        // even though the argument 3 is boxed.
        assertEquals ("x6.0", runner.eval ("describe", new Object [] {"x", 3}, String.class, int.class));
        try {
            // An absent method must surface as NoSuchMethodException directly.
            runner.eval ("missing");
            fail ();
        } catch (NoSuchMethodException expected) {
        }
    }
}
