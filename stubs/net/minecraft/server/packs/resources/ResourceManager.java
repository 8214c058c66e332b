package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

/** Stand-in (stubs/) for Minecraft's resource manager over data/ folders; a later folder wins for the same file. */
public class ResourceManager {
    private final List<Path> dataFolders;

    public ResourceManager(List<Path> dataFolders) {
        this.dataFolders = dataFolders;
    }

    /** Every data/&lt;ns&gt;/&lt;folder&gt;/... file that passes the filter, keyed ns:&lt;folder&gt;/... */
    public Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new HashMap<>();
        for (Path data : dataFolders) {
            if (!Files.isDirectory(data)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(data)) {
                files.filter(Files::isRegularFile).map(data::relativize)
                    .filter(file -> file.getNameCount() > 2 && file.subpath(1, file.getNameCount()).startsWith(folder))
                    .forEach(file -> {
                        // The path part takes the file system's separator, so on Windows it holds
                        // backslashes, unlike Minecraft's ids, which always use slashes.
                        ResourceLocation id = new ResourceLocation(
                            file.getName(0).toString(), file.subpath(1, file.getNameCount()).toString());
                        if (filter.test(id)) {
                            found.put(id, new Resource(data.resolve(file)));
                        }
                    });
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
