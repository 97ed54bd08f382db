// Stand-in for the phone's JSR-75 contact store, which no registry serves.
package javax.microedition.pim;

public interface ContactList extends PIMList {
}
