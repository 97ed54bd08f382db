/*
 * Background thread that adds the call command to the main form, runs the subclass's execute, then
 * refreshes Main's list once execute returns.
 */
package unnamed;

import pbo.mcontacts.Main;

public abstract class WorkerThread extends Thread {
    private final Main main;

    WorkerThread(Main main) {
        this.main = main;
    }

    public void run() {
        Main main = this.main;
        main.mainForm.addCommand(main.callCommand);
        this.execute();
        this.main.refreshList();
    }

    protected abstract void execute();
}
