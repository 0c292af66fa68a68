// Stand-in of the Bukkit API: a row of item slots, null where a slot is empty.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] slots;

    public Inventory(int size) {
        slots = new ItemStack[size];
    }

    static ItemStack[] filled(ItemStack[] items, int size) {
        ItemStack[] copy = new ItemStack[size];
        for (int i = 0; i < size && i < items.length; i++) {
            copy[i] = items[i] == null || items[i].getType() == Material.AIR ? null : items[i];
        }
        return copy;
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack[] getContents() {
        return Arrays.copyOf(slots, slots.length);
    }

    public void setContents(ItemStack[] items) {
        System.arraycopy(filled(items, slots.length), 0, slots, 0, slots.length);
    }

    /**
     * Each item takes the first empty slot, unmerged, and is lost if none is free; Bukkit merges
     * stacks and returns leftovers.
     */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int i = 0; i < slots.length; i++) {
                if (slots[i] == null) {
                    slots[i] = item;
                    break;
                }
            }
        }
    }

    public void clear() {
        Arrays.fill(slots, null);
    }
}
