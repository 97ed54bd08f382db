package unnamed;

import java.util.Enumeration;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

/**
 * Lazily walks every contact list in turn, so only one list is open at a time.
 */
public final class ContactSearch {
    private int listIndex;
    private Enumeration itemsEnum;
    private String query;
    private String[] listNames;
    private ContactList currentList;
    public boolean stale;
    public Contact current;

    public ContactSearch(String query) {
        // Starts at -1 so the first advance opens list 0.
        this.listIndex = -1;
        this.query = query;
        // PIM list type 1 is CONTACT_LIST; the names are fixed here, so lists added later are not
        // searched.
        this.listNames = PIM.getInstance().listPIMLists(1);
    }

    public final boolean hasNext() {
        // A fetched contact stays current until a caller sets stale, so repeated hasNext calls do
        // not skip items.
        if (this.current != null && !this.stale) {
            return true;
        } else {
            this.advance();
            // Cleared after advancing so the new current is handed out once before the next
            // advance.
            this.stale = false;
            return this.current != null;
        }
    }

    // Moves to the next matching contact, opening the following contact list when the current one is exhausted.
    private void advance() {
        while (true) {
            if (this.itemsEnum != null && this.itemsEnum.hasMoreElements()) {
                this.current = (Contact)this.itemsEnum.nextElement();
                return;
            }

            // Drops the exhausted enumeration and closes its list before the next one is opened.
            this.itemsEnum = null;
            this.closeList();
            // Also true when there are no lists at all (length 0 gives -1), ending the search with
            // current null.
            if (this.listIndex == this.listNames.length - 1) {
                this.current = null;
                return;
            }

            this.listIndex++;
            String listName = this.listNames[this.listIndex];
            System.out.println("Opening PIM list for search: " + listName);
            // Mode 1 is READ_ONLY; the list stays open while its enumeration is read and is closed
            // by closeList. A list that cannot be opened or read is skipped.
            try {
                this.currentList = (ContactList)PIM.getInstance().openPIMList(1, 1, listName);
                // items(String) matches contacts with any field containing the query.
                this.itemsEnum = this.currentList.items(this.query);
            } catch (PIMException e) {
                e.printStackTrace();
            }
        }
    }

    public void closeList() {
        if (this.currentList != null) {
            try {
                this.currentList.close();
            } catch (PIMException e) {
                e.printStackTrace();
            } finally {
                // Cleared even if close fails, so a later call never closes the same list twice.
                this.currentList = null;
            }
        }

    }
}
