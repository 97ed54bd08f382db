/*
 * Drives the MIDlet in MicroEmulator's headless runner and checks what its form lists and which
 * URLs it asks the emulator to open. Each emulator message text lands in a shared static Vector,
 * so dial requests can be counted; tests clear it before counting. One MIDlet is started for the
 * whole class and shared by every test, so each test sets its own search through assertListed
 * instead of relying on what an earlier test left. The helpers poll up to 100 times at 50 ms,
 * about five seconds, because the tasks run on their own threads.
 */
package pbo.mcontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMList;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import unnamed.ContactItem;
import unnamed.ContactSearch;

// Runs the MIDlet on the contacts in stubs/contacts and chooses its commands as a user would.
public class MainTest {
    /**
     * The list expected right after start, when the empty query matches every contact.
     */
    private static final String[] FIRST_FIVE = {"Jan Novák", "Petra Nováková", "Karel Dvořák", "Eva Svobodová", "Tomáš Černý"};
    private static Main main;
    /**
     * Captured once at start, since later tests replace the form's list before
     * startListsTheFirstFiveContacts may run.
     */
    private static Vector listedAtStart;
    // What the emulator showed, among it each URL it was asked to dial.
    private static final Vector messages = new Vector();

    /**
     * A fresh folder for each test, removed afterwards; only the unreadable-list test uses it.
     */
    @Rule
    public TemporaryFolder emptyFolder = new TemporaryFolder();

    @BeforeClass
    public static void startMIDlet() throws Exception {
        // Registered before the emulator starts so no message is missed.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                messages.addElement(text);
            }
        });
        // The system class loader makes the MIDlet's Main the same class the test casts to.
        Headless.main(new String[] {"--usesystemclassloader", "pbo.mcontacts.Main"});
        main = (Main)MIDletBridge.getCurrentMIDlet();
        listedAtStart = waitForList(FIRST_FIVE);
    }

    @Test
    public void startListsTheFirstFiveContacts() {
        assertEquals(Arrays.asList(FIRST_FIVE), listedAtStart);
        assertSame(main.mainForm, main.display.getCurrent());
    }

    @Test
    public void searchListsTheMatchesOfEveryListPhoneFirst() throws Exception {
        // Lists are opened in sorted file-name order, so the matches of one list all come before
        // those of the next.
        assertListed("NOV", new String[] {"Jan Novák", "Petra Nováková", "Marie Novotná <SIM>", "Pavel Novák <SIM>"});
    }

    @Test
    public void searchMatchingNothingLeavesAnEmptyUsableList() throws Exception {
        // With nothing listed, the call command must be ignored; the later search shows the list
        // still works.
        assertListed("zzz", new String[0]);
        messages.removeAllElements();
        main.commandAction(command(main, "callCommand"), main.mainForm);
        assertListed("lucie", new String[] {"Lucie Procházková"});
        // The listed contact has no telephone value, so no URL is requested and the message count
        // stays zero.
        main.commandAction(command(main, "callCommand"), main.mainForm);
        assertEquals(0, messages.size());
    }

    @Test
    public void showAllAppendsEveryRemainingMatch() throws Exception {
        assertListed("", FIRST_FIVE);
        // The length-10 array only tells waitForList how many lines to wait for.
        main.commandAction(command(main, "showAllCommand"), main.mainForm);
        assertEquals(Arrays.asList(new String[] {"Jan Novák", "Petra Nováková", "Karel Dvořák", "Eva Svobodová", "Tomáš Černý",
                "Lucie Procházková", "Martin Kučera", "Marie Novotná <SIM>", "Pavel Novák <SIM>", "Záchranka <SIM>"}),
                waitForList(new String[10]));
    }

    @Test
    public void detailShowsTheFirstNumberAndTheOtherStringValues() throws Exception {
        ContactItem item = listJan();
        Form detail = (Form)openDetail(item);
        assertSame(item, main.selectedItem);
        assertEquals("Jan Novák", detail.getTitle());
        Vector lines = new Vector();
        for (int i = 0; i < detail.size(); ++i) {
            lines.addElement(((StringItem)detail.get(i)).getLabel() + ((StringItem)detail.get(i)).getText());
        }
        // Only the first telephone number appears, unlabelled; the name is the form's title, and
        // each other value carries its field label.
        assertEquals(Arrays.asList(new String[] {"+420602111222\n", "E-mailjan.novak@example.cz\n", "E-mailjan@stavby.cz\n",
                "PoznámkaKolega z práce\n", "FirmaStavby s.r.o.\n"}), lines);
        assertListed("lucie", new String[] {"Lucie Procházková"});
        // A contact with only a name gets a single line in its detail form.
        assertEquals(1, ((Form)openDetail((ContactItem)main.mainForm.get(1))).size());
    }

    @Test
    public void callRequestsTheFirstNumberFromTheListTheMainFormAndTheDetail() throws Exception {
        ContactItem item = listJan();
        messages.removeAllElements();
        item.commandAction(command(item, "callCommand"), item);
        main.commandAction(command(main, "callCommand"), main.mainForm);
        Displayable detail = openDetail(item);
        ((CommandListener)detail).commandAction(command(detail, "callCommand"), detail);
        // The three requests may arrive after commandAction returns, so the test waits for all
        // three.
        for (int i = 0; i < 100 && messages.size() < 3; ++i) {
            Thread.sleep(50);
        }
        assertEquals(Collections.nCopies(3, "MIDlet requests that the device handle the following URL: tel:+420602111222"), messages);
    }

    @Test(expected = PIMException.class)
    public void newSearchClosesTheEarlierList() throws Exception {
        assertListed("", FIRST_FIVE);
        // Still open: two of its seven contacts are not taken yet.
        PIMList phone = main.search.current.getPIMList();
        assertListed("Marie", new String[] {"Marie Novotná <SIM>"});
        // The newer search has already closed this list, so this second close throws the expected
        // PIMException.
        phone.close();
    }

    @Test
    public void searchWithoutAnyReadableListFindsNothing() throws Exception {
        // A folder as the only entry cannot be read as a list, so opening it fails and the search
        // must skip it.
        emptyFolder.newFolder("Unreadable");
        String folder = System.getProperty("pim.dir");
        System.setProperty("pim.dir", emptyFolder.getRoot().getPath());
        try {
            assertFalse(new ContactSearch("").hasNext());
        } finally {
            // Restored so later tests still read the usual contacts.
            System.setProperty("pim.dir", folder);
        }
    }

    private static ContactItem listJan() throws Exception {
        assertListed("jan", new String[] {"Jan Novák"});
        // Index 0 is the search field, so the first result is at 1.
        return (ContactItem)main.mainForm.get(1);
    }

    private static Displayable openDetail(ContactItem item) throws Exception {
        item.commandAction(command(item, "detailCommand"), item);
        // Opening the detail replaces the main form, which is how the wait knows it is done.
        for (int i = 0; i < 100 && main.mainForm.isShown(); ++i) {
            Thread.sleep(50);
        }
        return main.display.getCurrent();
    }

    // Types the text, chooses "Hledat" and waits for the list and the main form to be shown.
    private static void assertListed(String text, String[] expected) throws Exception {
        ContactSearch before = main.search;
        main.searchField.setString(text);
        main.commandAction(command(main, "searchCommand"), main.mainForm);
        // SearchTask installs a new ContactSearch; waiting for it keeps the old list from being
        // read as the result.
        for (int i = 0; i < 100 && main.search == before; ++i) {
            Thread.sleep(50);
        }
        assertEquals(Arrays.asList(expected), waitForList(expected));
    }

    // The contact lines once as many as expected are listed and the main form is shown.
    private static Vector waitForList(String[] expected) throws InterruptedException {
        Vector names = new Vector();
        // After a timeout the last snapshot is returned, so the assertion shows what was actually
        // listed.
        for (int i = 0; i < 100 && (names.size() != expected.length || !main.mainForm.isShown()); ++i) {
            Thread.sleep(50);
            // The lock that SearchTask holds while it replaces the list, as loadContacts does.
            synchronized (main) {
                names.removeAllElements();
                // Starts at 1 to skip the search field; trim drops the whitespace around each
                // line's text.
                for (int item = 1; item < main.mainForm.size(); ++item) {
                    names.addElement(((StringItem)main.mainForm.get(item)).getText().trim());
                }
            }
        }
        return names;
    }

    // The commands are private to the classes whose commandAction chooses them.
    private static Command command(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (Command)field.get(owner);
    }
}
