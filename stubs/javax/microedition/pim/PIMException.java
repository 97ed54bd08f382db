// Stand-in for the phone's JSR-75 contact store, which no registry serves.
package javax.microedition.pim;

/**
 * Thrown when a contact list cannot be read or can no longer be used.
 */
public class PIMException extends Exception {
    public PIMException(String message) {
        super(message);
    }
}
