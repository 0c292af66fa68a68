// Stand-in of the Bukkit API: a named command.
package org.bukkit.command;

public class Command {
    private final String name;

    public Command(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
