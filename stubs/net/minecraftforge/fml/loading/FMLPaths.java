package net.minecraftforge.fml.loading;

import java.nio.file.Path;

/** Stand-in for the host: the config folder under the game folder, which is the working directory or -Dstandin.gameDir. */
public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Path.of(System.getProperty("standin.gameDir", ""), "config").toAbsolutePath();
    }
}
