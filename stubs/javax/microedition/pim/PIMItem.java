// Stand-in for the phone's JSR-75 contact store, which no registry serves.
package javax.microedition.pim;

public interface PIMItem {
    PIMList getPIMList();

    int[] getFields();

    int countValues(int field);

    // Throws IndexOutOfBoundsException where the item has no value at that index.
    String getString(int field, int index);
}
