package net.oblelia.entityfishingdrops;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.entity.item.ItemEntity;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

/** Starts the mod on the stand-in server, as an admin does, in a game folder of its own. */
abstract class StandInTestBase {
    @TempDir
    Path gameDir;
    StandInServer standIn;

    @BeforeEach
    void startServer() throws Exception {
        System.setProperty("standin.gameDir", gameDir.toString());
        standIn = new StandInServer("Alex");
    }

    Path config(String path) {
        return gameDir.resolve("config/EntityFishingDrops").resolve(path);
    }

    /** Writes a rules file and reloads. */
    void rules(String path, String json) throws IOException {
        Files.writeString(config(path), json);
        standIn.handle("fishingdrops reload");
    }

    /** The stacks dropped by one catch of the item. */
    List<String> fish(String itemId) {
        standIn.level.entities.clear();
        standIn.handle("fish " + itemId);
        return standIn.level.entities.stream().map(entity -> ((ItemEntity) entity).stack.toString()).toList();
    }

    List<String> console() {
        return standIn.server.console;
    }

    List<String> performed() {
        return standIn.server.m_129892_().performed;
    }
}
