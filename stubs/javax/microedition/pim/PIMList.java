// Stand-in for the phone's JSR-75 contact store, which no registry serves.
package javax.microedition.pim;

import java.util.Enumeration;

public interface PIMList {
    String getName();

    // Items that have at least one value containing the text, ignoring case.
    Enumeration items(String matchingValue) throws PIMException;

    void close() throws PIMException;

    int getFieldDataType(int field);

    String getFieldLabel(int field);
}
