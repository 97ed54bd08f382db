/*
 * Shows one contact as a hyperlink-style entry, marked when it comes from a list named SIM.
 * Choosing Detail records the item in Main.selectedItem and opens a ContactDetailForm, so that
 * screen's back command can return here. The call command goes to Main.callContact.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.pim.Contact;

import pbo.mcontacts.Main;

public final class ContactItem extends StringItem implements ItemCommandListener
{
    private static Command callCommand;
    private static Command detailCommand;
    private Contact contact;
    private Main mainApp;

    public ContactItem(Contact contact, Main mainApp) {
        // Appearance mode 1 is HYPERLINK; the text is set below after the SIM check.
        super(null, null, 1);
        this.contact = contact;
        this.mainApp = mainApp;
        String text = contact.getString(105, 0);
        if (contact.getPIMList().getName().equals("SIM")) {
            text = new StringBuffer().append(text).append(" <SIM>").toString();
        }

        this.setText((new StringBuffer()).append(text).append("\n").toString());
        this.setDefaultCommand(detailCommand);
        this.addCommand(callCommand);
        this.setItemCommandListener(this);
    }

    static {
        // Every instance shares these commands; type 8 is ITEM, so Detail serves as the item's
        // default select action.
        callCommand = new Command("Volat", 4, 2);
        detailCommand = new Command("Detail", 8, 1);
    }

    public final void commandAction(Command command, Item item) {
        if (command == callCommand) {
            this.mainApp.callContact(this.contact);
        } else if (command == detailCommand) {
            Main main = this.mainApp;
            main.selectedItem = this;
            main.display.setCurrent(new ContactDetailForm(this.contact, main));
        }

    }
}
