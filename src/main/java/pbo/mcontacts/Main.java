package pbo.mcontacts;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.pim.Contact;

import unnamed.ContactItem;
import unnamed.ContactSearch;
import unnamed.ItemInserter;
import unnamed.SearchTask;
import unnamed.ShowAllTask;

/**
 * The MIDlet: a search field over the phone's contacts with the matches listed under it.
 */
public class Main extends MIDlet implements CommandListener {
    public Display display;
    public Form mainForm;
    public TextField searchField;
    public ContactSearch search;
    public ItemInserter itemInserter;
    public Vector items = new Vector();
    public Command callCommand;
    public Item selectedItem;
    private Command searchCommand;
    private Command showAllCommand;

    protected void startApp() {
        // The form is built on the first start only; a resumed MIDlet keeps its results.
        if (this.mainForm == null) {
            this.display = Display.getDisplay(this);
            this.mainForm = new Form("Kontakty");
            // The query is limited to 32 characters.
            this.searchField = new TextField("Hledat", "", 32, TextField.ANY);
            this.mainForm.append(this.searchField);
            this.itemInserter = new ItemInserter(this.mainForm);
            // Results go after the search field.
            this.itemInserter.insertIndex = 1;
            // WorkerThread adds the call command once a task runs.
            this.searchCommand = new Command("Hledat", Command.SCREEN, 1);
            // Priority 2 places Vše after Hledat (1) where the device orders screen commands, as a
            // lower value ranks higher.
            this.showAllCommand = new Command("Vše", Command.SCREEN, 2);
            this.callCommand = new Command("Volat", Command.OK, 2);
            this.mainForm.addCommand(this.searchCommand);
            this.mainForm.addCommand(this.showAllCommand);
            this.mainForm.setCommandListener(this);
            // Lists the first matches of the empty query and then shows the form, so search is set
            // before "Vše" can be chosen.
            new SearchTask(this).start();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == this.searchCommand) {
            new SearchTask(this).start();
        } else if (command == this.showAllCommand) {
            new ShowAllTask(this).start();
        } else if (command == this.callCommand && this.items.size() > 0) {
            // Calls the first listed contact.
            this.callContact((Contact)this.items.elementAt(0));
        }
    }

    // Lists up to count further matches of the current search.
    public synchronized void loadContacts(int count) {
        // Fewer are added once the search runs out of matches, and a count of 0 adds nothing.
        for (int i = 0; i < count && this.search.hasNext(); ++i) {
            Contact contact = this.search.current;
            // Lets the next hasNext move past the contact taken here.
            this.search.stale = true;
            // items keeps the contacts in the order listed, so its first element is the one Volat
            // on the main form dials.
            this.items.addElement(contact);
            this.itemInserter.addItem(new ContactItem(contact, this));
        }
    }

    public void refreshList() {
        // Setting the form that is already shown would make MicroEmulator drop the form's focus.
        if (!this.mainForm.isShown()) {
            this.display.setCurrent(this.mainForm);
        }
    }

    public void callContact(Contact contact) {
        try {
            // Field 115 is TEL; the first number is dialled, if there is one.
            if (contact.countValues(115) > 0) {
                this.platformRequest("tel:" + contact.getString(115, 0));
            }
        } catch (ConnectionNotFoundException e) {
            // A device that cannot handle tel: URLs only logs the failure; nothing is shown to the
            // user.
            e.printStackTrace();
        }
    }
}
