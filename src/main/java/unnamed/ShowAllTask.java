/*
 * Calls loadContacts with Integer.MAX_VALUE, on the worker thread that refreshes the list
 * afterwards.
 */
package unnamed;

import pbo.mcontacts.Main;

public final class ShowAllTask extends WorkerThread
{
    private final Main main;

    public ShowAllTask(Main main) {
        super(main);
        this.main = main;
    }

    protected final void execute() {
        this.main.loadContacts(Integer.MAX_VALUE);
    }
}
