// Stand-in for FML's loader: scans the mod's package, builds the buses, loads the mod once per JVM and runs a small world.
package net.neoforged.fml.loading;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.StandInClient;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInLauncher {
    public static final String MOD_PACKAGE = "net.cc.preposterous";
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TAB_CONTENTS = new LinkedHashMap<>();
    public static Object modInstance;
    private static IEventBus modBus;
    private static RuntimeException loadFailure;

    private StandInLauncher() {
    }

    public static synchronized IEventBus load() {
        if (loadFailure != null)
            throw new IllegalStateException("The mod failed to load earlier in this JVM", loadFailure);
        if (modBus != null)
            return modBus;
        try {
            IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            List<Class<?>> classes = scan(MOD_PACKAGE);
            for (Class<?> type : classes)
                if (type.isAnnotationPresent(Mod.class))
                    modInstance = type.getConstructor(IEventBus.class).newInstance(bus);
            if (modInstance == null)
                throw new IllegalStateException("No @Mod class in " + MOD_PACKAGE);
            // Each @EventBusSubscriber class is registered whatever its Dist values or modid,
            // whereas FML skips classes whose sides exclude the running dist.
            for (Class<?> type : classes)
                if (type.isAnnotationPresent(EventBusSubscriber.class))
                    subscribe(type, bus);
            fireRegistries(bus);
            bus.post(new FMLCommonSetupEvent());
            bus.post(new RegisterPayloadHandlersEvent());
            bus.post(new EntityAttributeCreationEvent());
            bus.post(new RegisterSpawnPlacementsEvent());
            bus.post(new RegisterCapabilitiesEvent());
            // Only vanilla tabs get the event here; NeoForge also posts it for tabs the mod
            // registers.
            for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.vanillaTabs())
                TAB_CONTENTS.put(tab, bus.post(new BuildCreativeModeTabContentsEvent(tab)).getEntries());
            StandInClient.loadClient(bus);
            modBus = bus;
            return bus;
        } catch (RuntimeException e) {
            loadFailure = e;
            throw e;
        } catch (Exception e) {
            loadFailure = new IllegalStateException("Loading the mod failed", e);
            throw loadFailure;
        }
    }

    private static void fireRegistries(IEventBus bus) {
        List<Registry<?>> order = List.of(NeoForgeRegistries.FLUID_TYPES, BuiltInRegistries.SOUND_EVENT, BuiltInRegistries.FLUID,
                BuiltInRegistries.MOB_EFFECT, BuiltInRegistries.BLOCK, BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.ITEM,
                BuiltInRegistries.PARTICLE_TYPE, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MENU,
                BuiltInRegistries.CREATIVE_MODE_TAB, NeoForgeRegistries.ATTACHMENT_TYPES);
        Set<Registry<?>> fired = new LinkedHashSet<>(order);
        BuiltInRegistries.REGISTRY.forEach(fired::add);
        for (Registry<?> registry : fired)
            bus.post(new RegisterEvent(registry));
    }

    private static void subscribe(Class<?> type, IEventBus modBus) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null)
                continue;
            Class<?>[] parameters = method.getParameterTypes();
            if (!Modifier.isStatic(method.getModifiers()) || parameters.length != 1 || !Event.class.isAssignableFrom(parameters[0]))
                throw new IllegalArgumentException("@SubscribeEvent method " + method + " of @EventBusSubscriber must be static with one Event parameter");
            IEventBus bus = IModBusEvent.class.isAssignableFrom(parameters[0]) ? modBus : NeoForge.EVENT_BUS;
            addListener(bus, subscribe, parameters[0].asSubclass(Event.class), method);
        }
    }

    private static <T extends Event> void addListener(IEventBus bus, SubscribeEvent subscribe, Class<T> eventType, Method method) {
        MethodHandle handle;
        try {
            method.setAccessible(true);
            handle = MethodHandles.lookup().unreflect(method);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), eventType, event -> {
            try {
                handle.invoke(event);
            } catch (Throwable t) {
                throw StandInLauncher.<RuntimeException>sneaky(t);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneaky(Throwable t) throws E {
        throw (E) t;
    }

    private static List<Class<?>> scan(String packageName) throws IOException, URISyntaxException, ClassNotFoundException {
        String path = packageName.replace('.', '/');
        ClassLoader loader = StandInLauncher.class.getClassLoader();
        Set<String> names = new TreeSet<>();
        Enumeration<URL> roots = loader.getResources(path);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if (root.getProtocol().equals("file")) {
                Path dir = Paths.get(root.toURI());
                Path base = dir;
                for (int i = 0; i < path.split("/").length; i++)
                    base = base.getParent();
                Path top = base;
                try (Stream<Path> files = Files.walk(dir)) {
                    files.filter(f -> f.toString().endsWith(".class"))
                            .forEach(f -> names.add(className(top.relativize(f).toString().replace(File.separatorChar, '/'))));
                }
            } else if (root.getProtocol().equals("jar")) {
                try (JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(path + "/") && name.endsWith(".class"))
                            names.add(className(name));
                    }
                }
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names)
            classes.add(Class.forName(name, false, loader));
        return classes;
    }

    private static String className(String file) {
        return file.substring(0, file.length() - ".class".length()).replace('/', '.');
    }

    public static MinecraftServer newServer() {
        load();
        MinecraftServer server = new MinecraftServer();
        Holder<DimensionType> overworld = new Holder.Reference<>(BuiltinDimensionTypes.OVERWORLD, new DimensionType());
        server.registryAccess().lookupOrThrow(Registries.LEVEL_STEM).register(Level.OVERWORLD.identifier(), new LevelStem(overworld, new ChunkGenerator()));
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        ServerLevel level = new ServerLevel(server, Level.OVERWORLD, overworld);
        server.addLevel(Level.OVERWORLD, level);
        ServerPlayer player = new ServerPlayer(server, level, "Player");
        player.setPos(0, 64, 0);
        level.addFreshEntity(player);
        server.getPlayerList().getPlayers().add(player);
        Minecraft.getInstance().player = player;
        Minecraft.getInstance().level = level;
        return server;
    }

    // A JSON file of the mod's resources on the classpath, or null where there is none.
    public static JsonObject readJson(String path) {
        try (InputStream in = StandInLauncher.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + path, e);
        }
    }

    // As when its chunk unloads and loads again: the entity is saved and removed, and a copy loaded from the save joins its level.
    @SuppressWarnings("unchecked")
    public static <T extends Entity> T reload(T entity) {
        ValueOutput saved = new ValueOutput();
        entity.saveWithoutId(saved);
        entity.discard();
        T loaded = (T) entity.getType().create(entity.level(), EntitySpawnReason.LOAD);
        loaded.load(new ValueInput(saved.buildResult()));
        entity.level().addFreshEntity(loaded);
        return loaded;
    }

    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++)
            server.tickServer();
    }

    public static void main(String[] args) {
        load();
        System.out.println("Loaded " + modInstance.getClass().getName());
        String namespace = modInstance.getClass().getAnnotation(Mod.class).value();
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            List<Identifier> ids = registry.keySet().stream().filter(id -> id.getNamespace().equals(namespace)).toList();
            if (!ids.isEmpty())
                System.out.println(registry.key().identifier() + " (" + ids.size() + "): " + ids.stream().map(Identifier::getPath).toList());
        }
        TAB_CONTENTS.forEach((tab, stacks) -> System.out.println("creative tab " + tab.identifier() + " gets "
                + stacks.stream().map(stack -> String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem()))).toList()));
        MinecraftServer server = newServer();
        tick(server, 20);
        ServerLevel level = server.overworld();
        ServerPlayer player = server.getPlayerList().getPlayers().get(0);
        System.out.println("Ran " + server.getTickCount() + " server ticks; game time " + level.getGameTime());
        System.out.println("Player at " + player.blockPosition() + ", health " + player.getHealth() + ", messages "
                + player.messages.stream().map(message -> message.getString()).toList() + ", packets " + player.packets.size());
        System.out.println("Level records: particles " + level.particles.size() + ", sounds " + level.sounds.size()
                + ", explosions " + level.explosions.size());
    }
}
