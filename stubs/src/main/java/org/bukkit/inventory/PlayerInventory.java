// Stand-in of the Bukkit API: a player's 36 slots and four armour pieces (boots, leggings, chestplate, helmet).
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    private ItemStack[] armor = new ItemStack[4];

    public PlayerInventory() {
        super(36);
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    /**
     * Items past the fourth are ignored, while Bukkit throws for more than four.
     */
    public void setArmorContents(ItemStack[] items) {
        armor = filled(items, 4);
    }

    public void setBoots(ItemStack item) {
        armor[0] = item;
    }

    public void setLeggings(ItemStack item) {
        armor[1] = item;
    }

    public void setChestplate(ItemStack item) {
        armor[2] = item;
    }

    public void setHelmet(ItemStack item) {
        armor[3] = item;
    }

    @Override
    public void clear() {
        super.clear();
        armor = new ItemStack[4];
    }
}
