/*
 * Builds a detail screen for one contact: the formatted name becomes the title, the first phone
 * number comes first, then each other string-typed field value is listed under its list's label.
 * The call command passes the contact to the main application's callContact. The back command
 * returns to the main form, or to the contact item that opened this screen when Main.selectedItem
 * is set.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.pim.Contact;
import javax.microedition.pim.PIMList;

import pbo.mcontacts.Main;

final class ContactDetailForm extends Form implements CommandListener {
    private Command callCommand;
    private Command backCommand;
    private Contact contact;
    private Main mainApp;
    private PIMList pimList;

    public ContactDetailForm(Contact contact, Main mainApp) {
        // The title must wait for the contact, because the superclass call has to come first;
        // setTitle below supplies it.
        super(null);
        // Command type 4 is OK, priority 2.
        this.callCommand = new Command("Volat", 4, 2);
        // Type 2 is BACK; its priority 1 ranks it ahead of the call command.
        this.backCommand = new Command("Zpět", 2, 1);
        this.contact = contact;
        this.mainApp = mainApp;
        // The contact's own list supplies the field data types and labels used in the loop below.
        this.pimList = contact.getPIMList();
        this.addCommand(this.callCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
        this.setTitle(contact.getString(105, 0));
        // Field 115 is TEL; the first number, if any, is shown as an untitled line under the title.
        if (contact.countValues(115) > 0) {
            this.append(new StringItem("", new StringBuffer().append(contact.getString(115, 0)).append("\n").toString()));
        }
        int[] fields = contact.getFields();

        for(int i = 0; i < fields.length; ++i) {
            int field = fields[i];
            // Formatted name, phone and UID are not listed here.
            if (field != 105 && field != 115 && field != 117) {
                // A field with several values produces one item per value, each under the same
                // label.
                int valueCount = contact.countValues(field);

                for(int valueIndex = 0; valueIndex < valueCount; ++valueIndex) {
                    // Only string-typed fields are shown.
                    switch(this.pimList.getFieldDataType(field)) {
                        case 4:
                            String value = contact.getString(field, valueIndex);
                            this.append(new StringItem(this.pimList.getFieldLabel(field), (new StringBuffer()).append(value).append("\n").toString()));
                            break;
                        default:
                            break;
                    }
                }
            }
        }

    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.callCommand) {
            this.mainApp.callContact(this.contact);
        } else if (command == this.backCommand) {
            Main main = this.mainApp;
            // With no remembered item, fall back to the main form; otherwise setCurrentItem shows
            // the form holding that item and scrolls it into view.
            if (main.selectedItem == null) {
                main.display.setCurrent(main.mainForm);
                return;
            }

            main.display.setCurrentItem(main.selectedItem);
        }

    }
}
