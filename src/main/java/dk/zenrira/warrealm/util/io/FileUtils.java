/*
 * Copies folder trees, files and subfolders alike.
 */
package dk.zenrira.warrealm.util.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

public class FileUtils {

    /**
     * Copies everything below source into target, making target and its subfolders as needed.
     */
    public static void copyDirectory(File source, File target) throws IOException {
        Path from = source.toPath();
        Path to = target.toPath();
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path copy = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
