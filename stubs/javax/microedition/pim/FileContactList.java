// Stand-in for the phone's JSR-75 contact store, which no registry serves:
// one contact list read from its file, which holds FIELD:value lines, FIELD a vCard name, with a
// blank line between contacts.
package javax.microedition.pim;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

final class FileContactList implements ContactList {
    // The vCard names a file may use, their JSR-75 field numbers and their labels.
    private static final String[] NAMES = {"ADDR", "EMAIL", "FN", "NOTE", "ORG", "TEL", "UID"};
    private static final int[] FIELDS = {100, 103, 105, 108, 109, 115, 117};
    private static final String[] LABELS = {"Adresa", "E-mail", "Jméno", "Poznámka", "Firma", "Telefon", "UID"};

    private final String name;
    private final Vector contacts = new Vector();
    private boolean closed;

    FileContactList(String name, File file) throws PIMException {
        this.name = name;
        List lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new PIMException(e.toString());
        }
        FileContact contact = null;
        for (int i = 0; i < lines.size(); ++i) {
            String line = (String)lines.get(i);
            int colon = line.indexOf(':');
            if (line.trim().length() == 0) {
                // A blank line ends the contact.
                contact = null;
            } else {
                if (contact == null) {
                    contact = new FileContact();
                    this.contacts.addElement(contact);
                }
                contact.addValue(FIELDS[Arrays.asList(NAMES).indexOf(line.substring(0, colon))], line.substring(colon + 1));
            }
        }
    }

    public String getName() {
        return this.name;
    }

    /**
     * A closed list is still searched here; in JSR-75, items throws PIMException on a closed list.
     */
    public Enumeration items(String matchingValue) {
        Vector found = new Vector();
        for (int i = 0; i < this.contacts.size(); ++i) {
            FileContact contact = (FileContact)this.contacts.elementAt(i);
            if (contact.contains(matchingValue.toLowerCase())) {
                found.addElement(contact);
            }
        }
        return found.elements();
    }

    public void close() throws PIMException {
        if (this.closed) {
            throw new PIMException("List is closed: " + this.name);
        }
        this.closed = true;
    }

    public int getFieldDataType(int field) {
        // ADDR is a STRING_ARRAY (5), every other field a STRING (4).
        return field == 100 ? 5 : 4;
    }

    public String getFieldLabel(int field) {
        int i = 0;
        // An unknown field runs off the table with ArrayIndexOutOfBoundsException, where JSR-75
        // throws UnsupportedFieldException.
        while (FIELDS[i] != field) {
            ++i;
        }
        return LABELS[i];
    }

    final class FileContact implements Contact {
        // The fields in the order first read, and for each a Vector of its values.
        private final Vector fields = new Vector();
        private final Vector values = new Vector();

        void addValue(int field, String value) {
            Integer key = new Integer(field);
            if (!this.fields.contains(key)) {
                this.fields.addElement(key);
                this.values.addElement(new Vector());
            }
            ((Vector)this.values.elementAt(this.fields.indexOf(key))).addElement(value);
        }

        boolean contains(String text) {
            for (int i = 0; i < this.values.size(); ++i) {
                Vector fieldValues = (Vector)this.values.elementAt(i);
                for (int j = 0; j < fieldValues.size(); ++j) {
                    if (((String)fieldValues.elementAt(j)).toLowerCase().indexOf(text) >= 0) {
                        return true;
                    }
                }
            }
            return false;
        }

        public PIMList getPIMList() {
            return FileContactList.this;
        }

        public int[] getFields() {
            int[] result = new int[this.fields.size()];
            for (int i = 0; i < result.length; ++i) {
                result[i] = ((Integer)this.fields.elementAt(i)).intValue();
            }
            return result;
        }

        public int countValues(int field) {
            int i = this.fields.indexOf(new Integer(field));
            return i < 0 ? 0 : ((Vector)this.values.elementAt(i)).size();
        }

        public String getString(int field, int index) {
            // A field with no values gives index -1, which throws as a missing value does.
            return (String)((Vector)this.values.elementAt(this.fields.indexOf(new Integer(field)))).elementAt(index);
        }
    }
}
