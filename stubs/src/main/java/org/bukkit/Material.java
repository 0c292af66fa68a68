// Stand-in of the Bukkit API: the item materials that the plug-in and the console use.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, SAND, ARROW, BOW, DIAMOND_SWORD, GOLDEN_APPLE,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS, IRON_HELMET;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
