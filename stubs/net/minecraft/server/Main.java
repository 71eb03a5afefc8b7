// Stand-in for the game's server start. Loads the mod the way Forge does (constructs the @Mod
// class, registers the @Mod.EventBusSubscriber classes, posts the registry, attribute and renderer
// events), makes the levels, lets Steve join, ticks 20 times a second and reads commands from
// standard input. One line of output for everything a player would see.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class Main {
    private static final ResourceLocation MORAG = new ResourceLocation("moragmod", "morag");
    /** The folders that hold a META-INF/mods.toml, each a mod's compiled classes and resources. */
    private static List<Path> modRoots;
    private static EntityRenderersEvent.RegisterRenderers renderers;

    public final MinecraftServer server;
    public ServerPlayer player;

    public static void main(String[] args) throws InterruptedException {
        Main main = new Main(System.out);
        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            try {
                for (String line; (line = in.readLine()) != null; ) input.add(line.trim());
            } catch (Exception ignored) {}
            input.add("/stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            String line = input.poll(50, TimeUnit.MILLISECONDS);
            // Ticks only when no line arrives within 50 ms, so commands sent back to back delay
            // the ticks; the game's server ticks on its own thread whatever the console does.
            if (line == null) main.server.tick();
            else if (line.isEmpty()) continue;
            else if (line.equals("/stop")) break;
            else {
                try {
                    main.run(line);
                } catch (RuntimeException e) {
                    System.out.println("Error in '" + line + "': " + e);
                }
            }
        }
    }

    /** A new world on the loaded mods; out may be null to print nothing. */
    public Main(PrintStream out) {
        loadMods();
        server = new MinecraftServer(out);
        addLevel(Level.OVERWORLD, 0, Stream.of("bedrock", "stone", "stone", "dirt", "grass_block")
                .map(id -> Blocks.byId(id).m_49966_()).toList());
        for (Path root : modRoots) addDimensions(root.resolve("data"));
        join("Steve");
    }

    private static synchronized void loadMods() {
        if (modRoots != null) return;
        if (System.getProperty("org.slf4j.simpleLogger.logFile") == null) System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        try {
            List<Path> roots = new ArrayList<>();
            List<Class<?>> classes = new ArrayList<>();
            ClassLoader loader = Main.class.getClassLoader();
            for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                Path root = Path.of(url.toURI()).getParent().getParent();
                roots.add(root);
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                        String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                        classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                    }
                }
            }
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            for (Class<?> type : classes) {
                if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null) (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
            modBus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
            modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
            modBus.post(new EntityAttributeCreationEvent());
            // The game posts this event only on a client; here the server posts it too, so look
            // can build the renderers.
            modBus.post(renderers = new EntityRenderersEvent.RegisterRenderers());
            modRoots = roots;
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    private void addLevel(ResourceKey<Level> key, int minY, List<BlockState> layers) {
        server.levels.put(key, new ServerLevel(server, key, minY, layers));
    }

    /** A level for each data/<ns>/dimension/<name>.json: a minecraft:flat generator lays its layers from y=-64, any other is empty. */
    private void addDimensions(Path data) {
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> files = Files.walk(data, 3)) {
            for (Path file : files.filter(f -> data.relativize(f).getNameCount() == 3 && f.getParent().endsWith("dimension")).toList()) {
                String name = file.getFileName().toString().replaceFirst("\\.json$", "");
                JsonObject generator = JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonObject("generator");
                List<BlockState> layers = new ArrayList<>();
                if (generator.get("type").getAsString().equals("minecraft:flat")) {
                    for (JsonElement element : generator.getAsJsonObject("settings").getAsJsonArray("layers")) {
                        JsonObject layer = element.getAsJsonObject();
                        layers.addAll(Collections.nCopies(layer.get("height").getAsInt(), Blocks.byId(layer.get("block").getAsString()).m_49966_()));
                    }
                }
                addLevel(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(data.relativize(file).getName(0).toString(), name)), -64, layers);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Reading dimensions failed", e);
        }
    }

    public void join(String name) {
        ServerLevel overworld = server.m_129783_();
        BlockPos spawn = overworld.m_220360_();
        player = new ServerPlayer(overworld, name);
        player.setPos(spawn.m_123341_(), spawn.m_123342_(), spawn.m_123343_());
        overworld.m_7967_(player);
        server.m_6846_().m_11314_().add(player);
        server.print(name + " joined the game");
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    /** Ticks in real time, 20 times a second. */
    public void waitSeconds(double seconds) {
        for (long end = System.nanoTime() + (long) (seconds * 1.0E9); System.nanoTime() < end; ) {
            server.tick();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The Morags in the current player's level. */
    public List<Entity> morags() {
        List<Entity> morags = new ArrayList<>();
        player.m_284548_().m_8583_().forEach(e -> {
            if (MORAG.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.getType()))) morags.add(e);
        });
        return morags;
    }

    public void run(String line) {
        if (!line.startsWith("/")) {
            // The line prints even if a handler cancels the event, which in the game stops the
            // message being broadcast.
            MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, line));
            server.print("<" + player.m_7755_().getString() + "> " + line);
            return;
        }
        String[] args = line.substring(1).split(" +");
        ServerLevel level = player.m_284548_();
        switch (args[0]) {
            case "join" -> join(args[1]);
            case "as" -> {
                ServerPlayer other = server.m_6846_().m_11255_(args[1]);
                if (other == null) throw new IllegalArgumentException("No player " + args[1]);
                player = other;
            }
            case "summon" -> {
                // Takes no arguments and always makes a Morag two blocks along x from the player;
                // the game's /summon takes an entity id and a position.
                Entity entity = ForgeRegistries.ENTITY_TYPES.getValue(MORAG).m_20615_(level);
                entity.setPos(player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
                level.m_7967_(entity);
                server.print("Summoned new " + MORAG);
            }
            // Not a game command: the nearest Morag takes 1 damage from the current player.
            case "hit" -> morags().stream().min(Comparator.comparingDouble(e -> e.m_20280_(player)))
                    .ifPresent(e -> e.m_6469_(new DamageSource(player), 1.0F));
            // Adds the tag to every Morag in the player's level; the game's /tag takes targets and
            // an add or remove word.
            case "tag" -> morags().forEach(e -> e.m_20049_(args[1]));
            case "advancement" -> {
                String[] words = line.split(" +", 3);
                String title = words.length > 2 ? words[2] : "";
                DisplayInfo display = title.isEmpty() ? null : new DisplayInfo(Component.m_237113_(title), true);
                // Takes an id and an optional title and only posts the event; the game's
                // /advancement grants or revokes.
                MinecraftForge.EVENT_BUS.post(new AdvancementEvent(player, new Advancement(new ResourceLocation(args[1]), display)));
                if (display != null) server.print(player.m_7755_().getString() + " has made the advancement [" + title + "]");
            }
            case "setblock" -> level.m_7731_(pos(args, 1), Blocks.byId(args[4]).m_49966_(), 3);
            case "fill" -> {
                BlockPos from = pos(args, 1), to = pos(args, 4);
                for (int x = Math.min(from.m_123341_(), to.m_123341_()); x <= Math.max(from.m_123341_(), to.m_123341_()); x++)
                    for (int y = Math.min(from.m_123342_(), to.m_123342_()); y <= Math.max(from.m_123342_(), to.m_123342_()); y++)
                        for (int z = Math.min(from.m_123343_(), to.m_123343_()); z <= Math.max(from.m_123343_(), to.m_123343_()); z++)
                            level.m_7731_(new BlockPos(x, y, z), Blocks.byId(args[7]).m_49966_(), 3);
            }
            // Moves only the current player within its own level; the game's /tp also takes
            // targets and rotation.
            case "tp" -> player.m_6021_(Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]));
            // Any word but clear starts rain, with no duration; the game's /weather takes only
            // clear, rain or thunder.
            case "weather" -> level.setWeather(!args[1].equals("clear"), args[1].equals("thunder"));
            // Sets the clock whatever the second word is; the game's /time also has add and query.
            case "time" -> server.m_129783_().m_8615_(Long.parseLong(args[2]));
            case "tick" -> tick(Integer.parseInt(args[1]));
            case "wait" -> waitSeconds(Double.parseDouble(args[1]));
            case "list" -> list();
            case "look" -> look();
            case "reload" -> reload();
            default -> throw new IllegalArgumentException("Unknown command");
        }
    }

    private static BlockPos pos(String[] args, int from) {
        return new BlockPos(Integer.parseInt(args[from]), Integer.parseInt(args[from + 1]), Integer.parseInt(args[from + 2]));
    }

    private static String at(Entity e) {
        return "in " + e.m_9236_().m_46472_() + " at " + String.format("%.1f %.1f %.1f", e.m_20185_(), e.m_20186_(), e.m_20189_());
    }

    private void list() {
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            server.print(p.m_7755_().getString() + " " + at(p) + ", effects " + p.getActiveEffects()
                    + ", respawn " + p.respawnDimension + (p.respawnPosition != null ? " " + p.respawnPosition : " spawn"));
        }
        for (ServerLevel level : server.levels.values()) {
            for (Entity e : level.m_8583_()) {
                if (e instanceof ItemEntity item) server.print("item " + item.getItem() + " " + at(e));
                else if (!(e instanceof Player)) server.print(ForgeRegistries.ENTITY_TYPES.getKey(e.getType()) + " " + at(e) + ", tags " + e.m_19880_() + ", data " + data(e));
            }
        }
    }

    /** The entity's own saved values, with the UUIDs of players shown as their names. */
    private String data(Entity e) {
        StringJoiner data = new StringJoiner(", ", "{", "}");
        CompoundTag tag = new CompoundTag();
        if (e instanceof LivingEntity living) living.m_7380_(tag);
        tag.entries.forEach((key, value) -> {
            Player owner = value instanceof UUID uuid ? server.m_6846_().m_11314_().stream()
                    .filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null) : null;
            data.add(key + "=" + (owner != null ? owner.m_7755_().getString() : value));
        });
        return data.toString();
    }

    /** The texture that each Morag's registered renderer picks; a missing renderer fails, as in the game. */
    @SuppressWarnings("unchecked")
    private void look() {
        for (Entity e : morags()) {
            EntityRendererProvider<Entity> provider = (EntityRendererProvider<Entity>) renderers.providers.get(e.getType());
            if (provider == null) throw new IllegalStateException("No entity renderer registered for " + MORAG);
            EntityRenderer<Entity> renderer = provider.create(new EntityRendererProvider.Context());
            server.print(MORAG + " " + at(e) + " texture " + renderer.m_5478_(e));
        }
    }

    /** Saves every entity but the players and dropped items, and every saved data, then loads them into new instances. */
    private void reload() {
        for (ServerLevel level : server.levels.values()) {
            level.m_8895_().save();
            for (Entity e : level.m_8583_()) {
                if (e instanceof Player || e instanceof ItemEntity) continue;
                CompoundTag tag = e.save(new CompoundTag());
                level.removeEntity(e);
                Entity copy = e.getType().m_20615_(level);
                copy.load(tag);
                level.m_7967_(copy);
            }
        }
        server.print("Reloaded the world");
    }
}
