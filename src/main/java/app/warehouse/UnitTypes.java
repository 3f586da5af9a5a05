/*
 * Three unit labels, indexed 0 to 2 as single unit, boxes and pallets.
 */
package app.warehouse;

public class UnitTypes {
    public static String[] unitTypes = {"Single Unit", "Boxes", "Pallets"};

}
