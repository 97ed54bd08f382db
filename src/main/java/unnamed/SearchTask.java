/*
 * Restarts the contact search with the search field's text. Under Main's lock it closes the
 * previous search's open list, installs a new ContactSearch, and empties the form and item vector.
 * It then calls loadContacts with 5.
 */
package unnamed;

import pbo.mcontacts.Main;

public final class SearchTask extends WorkerThread
{
    private final Main main;

    public SearchTask(Main main) {
        super(main);
        this.main = main;
    }

    protected final void execute() {
        Main main = this.main;
        String query = main.searchField.getString();
        synchronized(main) {
            if (main.search != null) {
               main.search.closeList();
            }

            main.search = new ContactSearch(query);
            ItemInserter inserter = main.itemInserter;

            // Remove every item previously inserted into the form.
            while(inserter.itemCount > 0) {
                // Walks back over the inserted run: insertIndex 3 and itemCount 3 delete positions
                // 2, 1, 0.
                inserter.form.delete(inserter.insertIndex - 1);
                --inserter.insertIndex;
                --inserter.itemCount;
            }

            main.items.removeAllElements();
        }

        main.loadContacts(5);
    }
}
