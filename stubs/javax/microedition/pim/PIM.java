// Stand-in for the phone's JSR-75 contact store, which no registry serves:
// the contact lists are the files in the folder named by the system property pim.dir, one list a
// file, named as its file.
package javax.microedition.pim;

import java.io.File;
import java.util.Arrays;

public abstract class PIM {
    public static PIM getInstance() {
        return new PIM() {
        };
    }

    // Only contact lists are stored, so the list type is not looked at.
    public String[] listPIMLists(int pimListType) {
        String[] names = new File(System.getProperty("pim.dir")).list();
        // Sorted so the lists are always searched in the same order.
        Arrays.sort(names);
        return names;
    }

    public PIMList openPIMList(int pimListType, int mode, String name) throws PIMException {
        // Ignores mode; JSR-75 opens lists in that mode.
        return new FileContactList(name, new File(System.getProperty("pim.dir"), name));
    }
}
