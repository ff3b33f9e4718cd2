/*
 * Builds a sample Customer and prints values read from it through the peony library: a bean
 * property, a map entry, a list element's property, the same kinds of paths rendered with date and
 * number patterns, the size of a list found by member name, a write then read through a
 * PropertyDescriptor, and a no-argument method call through ExpressionRunner. Output follows call
 * order, and the setValue must come before the last two reads for them to show the new name.
 */
import java.util.*;

import org.telteria.peony.DataBinder;
import org.telteria.peony.ExpressionRunner;
import org.telteria.peony.PropertyDescriptor;

public class Example {
    public static class Order {
        private double total;
        public Order (double total) { this.total = total; }
        public double getTotal () { return total; }
    }

    public static class Customer {
        private String name = "Ann";
        private Map attrs = Map.of ("city", "Oslo");
        /**
         * The second order's total is the value the "#,##0.00" pattern later renders with a
         * grouping separator and two decimals.
         */
        private List orders = List.of (new Order (5), new Order (1234.5));
        /**
         * GregorianCalendar months count from zero, so the MARCH constant is used instead of a
         * bare month number.
         */
        private Date since = new GregorianCalendar (2020, Calendar.MARCH, 4).getTime ();
        public String getName () { return name; }
        public void setName (String name) { this.name = name; }
        public Map getAttrs () { return attrs; }
        public List getOrders () { return orders; }
        public Date getSince () { return since; }
    }

    public static void main (String [] args) throws Exception {
        Customer customer = new Customer ();
        System.out.println ("name: " + DataBinder.eval (customer, "name"));
        // A bracketed segment addresses a map key; the quoted form reaches the same entry as the
        // bare one.
        System.out.println ("attrs.['city']: " + DataBinder.eval (customer, "attrs.['city']"));
        System.out.println ("orders.[1].total: " + DataBinder.eval (customer, "orders.[1].total"));
        System.out.println ("since: " + DataBinder.eval (customer, "since", "yyyy-MM-dd"));
        System.out.println ("orders.[1].total: " + DataBinder.eval (customer, "orders.[1].total", "#,##0.00"));
        System.out.println ("orders count: " + DataBinder.parseDataSource (customer, "orders").size ());
        PropertyDescriptor property = new PropertyDescriptor ("name", Customer.class);
        property.setValue (customer, "Bo");
        System.out.println ("name after setValue: " + property.getValue (customer));
        System.out.println ("getName (): " + new ExpressionRunner (customer).eval ("getName"));
    }
}
