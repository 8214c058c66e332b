package net.minecraft.server;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Stand-in (stubs/) for Minecraft's dedicated server with NeoForge, not the game. It loads the mods once per JVM,
 * holds the overworld and the nether with one player each, reloads data, registers commands, ticks, and runs
 * console commands read from standard input. Its world folder is world/ in the working directory.
 */
public class MinecraftServer {
    /** The folder of each loaded mod, the one holding its META-INF/neoforge.mods.toml. */
    private static final List<Path> MOD_FOLDERS = loadMods();

    /** Where command results, players and levels print. */
    public final PrintStream out;
    private final List<ServerLevel> levels;
    private final PlayerList playerList;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** Starts on a world folder: its levels and players, then the data reload and the commands. */
    public MinecraftServer(Path world, PrintStream out) throws IOException {
        this.out = out;
        ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD, world);
        ServerLevel nether = new ServerLevel(this, Level.NETHER, world.resolve("DIM-1"));
        levels = List.of(overworld, nether);
        playerList = new PlayerList(List.of(
            new ServerPlayer("Ann", overworld, 0.5, 64, 0.5), new ServerPlayer("Bob", nether, 8.5, 70, 8.5)));

        // The mods' data first, then each data pack's, so a pack wins for the same file.
        List<Path> data = new ArrayList<>();
        MOD_FOLDERS.forEach(folder -> data.add(folder.resolve("data")));
        if (Files.isDirectory(world.resolve("datapacks"))) {
            try (Stream<Path> packs = Files.list(world.resolve("datapacks"))) {
                packs.sorted().forEach(pack -> data.add(pack.resolve("data")));
            }
        }
        ResourceManager resources = new ResourceManager(data);
        NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners().forEach(l -> l.reload(resources));

        dispatcher.register(Commands.literal("time").requires(s -> s.hasPermission(2))
            .then(Commands.literal("add").then(Commands.argument("time", IntegerArgumentType.integer(0))
                .executes(context -> setTime(context, true))))
            .then(Commands.literal("set").then(Commands.argument("time", IntegerArgumentType.integer(0))
                .executes(context -> setTime(context, false)))));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static void main(String[] args) throws IOException {
        new MinecraftServer(Path.of("world"), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
    }

    /** Ticks once, then runs each line as the console (overworld, level 4) and ticks; stop or the input's end saves and stops. */
    public void run(BufferedReader console) throws IOException {
        tick();
        out.println("Done: the overworld (Ann) and the nether (Bob); type a command, or stop");
        CommandSourceStack source = new CommandSourceStack(levels.get(0), 4);
        for (String line = console.readLine(); line != null && !line.equals("stop"); line = console.readLine()) {
            runCommand(source, line);
            tick();
        }
        out.println("Stopping the server");
        levels.forEach(level -> level.getDataStorage().save());
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
    }

    /** Runs a command line, with or without its slash, printing a syntax error; 0 where it fails. */
    public int runCommand(CommandSourceStack source, String line) {
        try {
            return dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            out.println(e.getMessage());
            return 0;
        }
    }

    /** Every level's day time goes up by 1, then ServerTickEvent.Post is posted. */
    public void tick() {
        levels.forEach(level -> level.setDayTime(level.getDayTime() + 1));
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    /** Vanilla's time add and time set, on every level's day time. */
    private int setTime(CommandContext<CommandSourceStack> context, boolean add) {
        int ticks = IntegerArgumentType.getInteger(context, "time");
        levels.forEach(level -> level.setDayTime((add ? level.getDayTime() : 0) + ticks));
        context.getSource().sendSuccess(() -> Component.translatable("commands.time.set", levels.get(0).getDayTime()), true);
        return 1;
    }

    public List<ServerLevel> getAllLevels() {
        return levels;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    private static List<Path> loadMods() {
        // The game's own line, for time add and time set.
        Component.LANG.put("commands.time.set", "Set the time to %s");
        List<Path> folders = new ArrayList<>();
        ClassLoader loader = MinecraftServer.class.getClassLoader();
        try {
            for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                Path toml = Path.of(url.toURI());
                Path folder = toml.getParent().getParent();
                Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml));
                while (modId.find()) {
                    loadMod(loader, folder, modId.group(1));
                }
                folders.add(folder);
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the mods", e);
        }
        return folders;
    }

    /** Reads the mod's lang file, constructs its @Mod class with a mod event bus and registers its subscribers. */
    private static void loadMod(ClassLoader loader, Path folder, String modId) throws IOException, ReflectiveOperationException {
        Path lang = folder.resolve("assets/" + modId + "/lang/en_us.json");
        if (Files.exists(lang)) {
            JsonParser.parseString(Files.readString(lang)).getAsJsonObject().entrySet()
                .forEach(entry -> Component.LANG.put(entry.getKey(), entry.getValue().getAsString()));
        }
        List<Path> classFiles;
        try (Stream<Path> files = Files.walk(folder)) {
            classFiles = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Path file : classFiles) {
            String name = folder.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
            Class<?> type = Class.forName(name, false, loader);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                type.getConstructor(IEventBus.class).newInstance(BusBuilder.builder().build());
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)) {
                NeoForge.EVENT_BUS.register(type);
            }
        }
    }
}
