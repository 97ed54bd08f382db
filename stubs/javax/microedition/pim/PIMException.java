// Stands in for the phone's JSR-75 contact store (javax.microedition.pim), which no registry serves.
package javax.microedition.pim;

/**
 * Thrown when a contact list can no longer be used.
 */
public class PIMException extends Exception {
    public PIMException(String message) {
        super(message);
    }
}
