// Stand-in of the Bukkit API: chat colour codes.
package org.bukkit;

public enum ChatColor {
    RED('c'), GREEN('a'), UNDERLINE('n');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
