// Example host, the game's part: boots one loader from the mod's metadata, then plays the commands read from stdin.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;

public class Main {
    public final Minecraft mc;
    /** Forge's listeners by the event type that they take. */
    private final Map<Class<?>, List<Method>> forgeListeners = new HashMap<>();
    private BiConsumer<Integer, Integer> keyEvent = (key, action) -> { };

    public Main(String loader, File gameDir, List<String> languages) throws Exception {
        // The game brings its own logging; here NeoForge's bus logs through log4j's simple logger.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        ClientTickEvents.END_CLIENT_TICK = new Event<>(listeners -> client -> listeners.forEach(l -> l.onEndTick(client)));
        // Replaces the game bus at each start, so listeners from an earlier boot are dropped; in
        // NeoForge, EVENT_BUS is a final field made once.
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        String metadata = switch (loader) {
            case "fabric" -> "fabric.mod.json";
            case "forge" -> "META-INF/mods.toml";
            case "neoforge" -> "META-INF/neoforge.mods.toml";
            default -> throw new IllegalArgumentException("unknown loader: " + loader);
        };
        URL url = Main.class.getClassLoader().getResource(metadata);
        String text;
        try (InputStream in = url.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (loader.equals("fabric")) {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            mc = new Minecraft(gameDir, languages, List.of("minecraft", json.get("id").getAsString()));
            // Only plain class names are accepted here and built with a no-argument constructor,
            // whereas Fabric also takes entrypoint objects with an adapter and method references.
            for (JsonElement entrypoint : json.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance())
                        .onInitializeClient();
            }
            return;
        }
        // Takes the first modId = "..." found by a pattern rather than parsing the TOML as Forge
        // and NeoForge do, so a modId appearing earlier in the file would be picked.
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
        if (!modId.find()) throw new IllegalStateException("no modId in " + metadata);
        mc = new Minecraft(gameDir, languages, List.of("minecraft", modId.group(1)));
        List<Class<?>> classes = classesBeside(url, metadata);
        if (loader.equals("forge")) {
            for (Class<?> c : classes) {
                var mod = c.getAnnotation(net.minecraftforge.fml.common.Mod.class);
                if (mod != null && mod.value().equals(modId.group(1))) c.getConstructor().newInstance();
            }
            for (Class<?> c : classes) {
                var subscriber = c.getAnnotation(net.minecraftforge.fml.common.Mod.EventBusSubscriber.class);
                if (subscriber == null || !subscriber.modid().equals(modId.group(1))) continue;
                for (Method m : c.getMethods()) {
                    if (m.isAnnotationPresent(SubscribeEvent.class)) {
                        forgeListeners.computeIfAbsent(m.getParameterTypes()[0], t -> new ArrayList<>()).add(m);
                    }
                }
            }
            mc.screenInitEvent = screen -> postForge(new net.minecraftforge.client.event.ScreenEvent.Init.Post(screen));
            keyEvent = (key, action) -> postForge(new net.minecraftforge.client.event.InputEvent.Key(key, action));
            postForge(new net.minecraftforge.client.event.RegisterKeyMappingsEvent());
        } else {
            IEventBus modBus = BusBuilder.builder().build();
            for (Class<?> c : classes) {
                var mod = c.getAnnotation(net.neoforged.fml.common.Mod.class);
                // The dist value is not checked here, while NeoForge skips a @Mod class whose dist
                // list omits the running side. Only a constructor taking just the bus is looked
                // up.
                if (mod != null && mod.value().equals(modId.group(1))) c.getConstructor(IEventBus.class).newInstance(modBus);
            }
            mc.screenInitEvent = screen -> NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.ScreenEvent.Init.Post(screen));
            keyEvent = (key, action) -> NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.InputEvent.Key(key, action));
            modBus.post(new net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent());
        }
    }

    // The classes in the class-path folder that holds the metadata file, as a loader scans a mod.
    private static List<Class<?>> classesBeside(URL metadataUrl, String metadata) throws Exception {
        Path root = Path.of(metadataUrl.toURI());
        // Climbs one parent per path segment; for META-INF/mods.toml that is two, which reaches
        // the class-path root.
        for (int i = 0; i < metadata.split("/").length; i++) root = root.getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString();
                if (!name.endsWith(".class")) continue;
                name = name.substring(0, name.length() - 6).replace(File.separatorChar, '.');
                classes.add(Class.forName(name, false, Main.class.getClassLoader()));
            }
        }
        return classes;
    }

    private void postForge(Object event) {
        // Listeners are found by the event's exact class and run in the order they were found,
        // with no priorities, unlike Forge's bus.
        for (Method m : forgeListeners.getOrDefault(event.getClass(), List.of())) {
            try {
                m.invoke(null, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs one command and returns the screen as drawn, then the language and the reload count. */
    public String command(String line) {
        String[] words = line.trim().split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "join" -> {
                mc.player = new LocalPlayer();
                mc.setScreenAndShow(null);
            }
            case "options" -> mc.setScreenAndShow(new OptionsScreen());
            case "key" -> {
                // The game goes on ticking after the release, so a polling handler sees the key go up.
                press(Integer.parseInt(arg));
                tick(1);
                release(Integer.parseInt(arg));
                tick(1);
            }
            // A held key produces one press and no GLFW repeat events, however many ticks pass,
            // unlike a key held in the game.
            case "hold" -> press(Integer.parseInt(arg));
            case "release" -> release(Integer.parseInt(arg));
            case "click" -> ((Button) mc.screen.children().get(Integer.parseInt(arg))).onPress();
            case "type" -> mc.screen.getFocused().insertText(arg);
            case "tick" -> tick(arg.isEmpty() ? 1 : Integer.parseInt(arg));
            default -> throw new IllegalArgumentException("unknown command: " + words[0]);
        }
        StringBuilder out = new StringBuilder();
        if (mc.screen == null) {
            out.append("no screen\n");
        } else {
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            mc.screen.extractRenderState(graphics, 0, 0, 0);
            out.append("screen: ").append(mc.screen.getTitle().getString()).append('\n');
            graphics.texts.forEach(text -> out.append("  ").append(text).append('\n'));
        }
        return out.append("language: ").append(mc.getLanguageManager().getSelected())
                .append(", reloads: ").append(mc.reloads).toString();
    }

    // A press goes to the open screen, or with none open clicks the key mappings bound to it.
    private void press(int key) {
        mc.getWindow().keysDown.add(key);
        if (mc.screen != null) {
            mc.screen.keyPressed(new KeyEvent(key));
        } else {
            mc.keyMappings.forEach(mapping -> mapping.press(key));
        }
        keyEvent.accept(key, 1);
    }

    private void release(int key) {
        mc.getWindow().keysDown.remove(key);
        keyEvent.accept(key, 0);
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            if (mc.screen != null) mc.screen.tick();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
        }
    }

    public static void main(String[] args) throws Exception {
        List<String> argList = Arrays.asList(args);
        int loader = argList.indexOf("--loader");
        int languages = argList.indexOf("--languages");
        if (loader < 0 || loader + 1 >= args.length) {
            System.out.println("usage: --loader fabric|forge|neoforge [--languages en_us,de_de,...]");
            return;
        }
        Main host = new Main(args[loader + 1], new File("").getAbsoluteFile(),
                languages >= 0 ? List.of(args[languages + 1].split(",")) : List.of("en_us"));
        System.out.println(args[loader + 1] + " started; commands: join, options, key N, hold N, release N, click N, type TEXT, tick [N]");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                System.out.println(host.command(line));
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }
}
