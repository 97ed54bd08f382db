/*
 * Inserts items into a form at consecutive positions from insertIndex, counting them so SearchTask
 * can later delete exactly that run.
 */
package unnamed;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;

public final class ItemInserter
{
    public Form form;
    public int itemCount;
    public int insertIndex;

    public ItemInserter(Form form) {
        this.form = form;
    }

    public final void addItem(Item item) {
        int index = this.insertIndex;
        this.insertIndex = index + 1;
        this.form.insert(index, item);
        ++this.itemCount;
    }
}
