/*
 * Stand-in for the template engine's item controller: the engine creates one per item, hands it
 * the item and destroys it with the item.
 */
package com.tuya.android.mist.flex;

public class ItemController {
    protected MistItem mistItem;

    public ItemController(MistItem item) {
        this.mistItem = item;
    }

    public void destroy() {
        mistItem = null;
    }
}
