/*
 * Shared static registry of war realms, looked up by world name.
 */
package dk.zenrira.warrealm.storage;

import java.util.HashMap;
import java.util.Map;

public class WarRealms {

    public static Map<String, WarRealm> warRealms = new HashMap<>();
}
