// Stand-in of the Bukkit API: item enchantments, found again by their name.
package org.bukkit.enchantments;

public enum Enchantment {
    ARROW_INFINITE, ARROW_DAMAGE, DAMAGE_ALL, DURABILITY, PROTECTION_ENVIRONMENTAL;

    public String getName() {
        return name();
    }

    public static Enchantment getByName(String name) {
        for (Enchantment enchantment : values()) {
            if (enchantment.name().equals(name)) {
                return enchantment;
            }
        }
        return null;
    }
}
