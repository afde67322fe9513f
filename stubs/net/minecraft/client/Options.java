// Stand-in for the game's options: the language code, kept in options.txt.
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class Options {
    public String languageCode = "en_us";
    private final File file;

    public Options(File gameDirectory) {
        file = new File(gameDirectory, "options.txt");
        if (!file.exists()) return;
        try {
            for (String line : Files.readAllLines(file.toPath())) {
                if (line.startsWith("lang:")) languageCode = line.substring(5);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save() {
        try {
            // This stub writes only the lang line, replacing the whole file, whereas the game's
            // Options writes every option to options.txt.
            Files.writeString(file.toPath(), "lang:" + languageCode + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
