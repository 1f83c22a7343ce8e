/*
 * Checks mod start-up in three ways. StandInLauncher.main must register every deferred entry,
 * print each registry's contents and run 20 ticks. Queued server work must fire on the right tick.
 * Network payloads must be accepted only during the payload registration event. The first test
 * captures standard output and parses lines made of a registry id, a count in brackets, a colon
 * and a bracketed, comma-separated list of entry paths.
 */
package net.cc.preposterous;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.cc.preposterous.init.*;
import net.cc.preposterous.network.PreposterousModVariables;
import net.cc.preposterous.network.WaterBottleFillerGUIButtonMessage;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

class StartTest {
    @Test
    void startRegistersAndPrintsEveryEntryAndRunsTicks() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes sure every printed line reaches the buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            StandInLauncher.main(new String[0]);
        } finally {
            // Restoring System.out in finally keeps a failure in main from leaving output
            // redirected for later tests.
            System.setOut(out);
        }
        List<String> lines = printed.toString().lines().toList();
        for (DeferredRegister<?> register : List.of(PreposterousModSounds.REGISTRY, PreposterousModBlocks.REGISTRY,
                PreposterousModBlockEntities.REGISTRY, PreposterousModItems.REGISTRY, PreposterousModEntities.REGISTRY,
                PreposterousModTabs.REGISTRY, PreposterousModVariables.ATTACHMENT_TYPES, PreposterousModMobEffects.REGISTRY,
                PreposterousModParticleTypes.REGISTRY, PreposterousModMenus.REGISTRY, PreposterousModFluids.REGISTRY,
                PreposterousModFluidTypes.REGISTRY)) {
            Set<String> paths = register.getEntries().stream().map(h -> h.getId().getPath()).collect(Collectors.toSet());
            // The game registry is found from the first entry's key, so a register with no entries
            // would throw here.
            Registry<?> registry = BuiltInRegistries.REGISTRY.getValue(register.getEntries().iterator().next().getKey().registry());
            for (DeferredHolder<?, ?> holder : register.getEntries())
                assertSame(registry.getValue(holder.getId()), holder.get(), holder.getId().toString());
            // For example, a register of 3 entries is expected on a line that starts with its
            // registry id followed by " (3): [".
            String head = registry.key().identifier() + " (" + paths.size() + "): [";
            String line = lines.stream().filter(l -> l.startsWith(head)).findFirst().orElseThrow(() -> new AssertionError(head));
            // Strips the head and the closing bracket, then compares the paths as sets. Order does
            // not matter, but every path must appear exactly as registered.
            assertEquals(paths, Set.of(line.substring(head.length(), line.length() - 1).split(", ")));
        }
        // Passing printed::toString shows the whole output when the check fails.
        assertTrue(lines.contains("Ran 20 server ticks; game time 20"), printed::toString);
    }

    @Test
    void queuedWorkRunsOnceExactlyThatManyTicksLater() {
        MinecraftServer server = StandInLauncher.newServer();
        int[] runs = new int[2];
        PreposterousMod.queueServerWork(1, () -> runs[0]++);
        PreposterousMod.queueServerWork(3, () -> runs[1]++);
        // Row i holds the counters after tick i+1. The 1-tick task runs on the first tick and the
        // 3-tick task on the third, and neither runs again.
        int[][] expected = {{1, 0}, {1, 0}, {1, 1}, {1, 1}};
        for (int[] after : expected) {
            server.tickServer();
            assertArrayEquals(after, runs);
        }
    }

    @Test
    void networkMessagesAreRegisteredOnThePayloadEventOnly() {
        // load runs start-up, so the payload event has fired and the message is registered before
        // the lookup.
        StandInLauncher.load();
        PayloadRegistrar.Registration<?> registration = PayloadRegistrar.find(WaterBottleFillerGUIButtonMessage.TYPE);
        assertSame(WaterBottleFillerGUIButtonMessage.STREAM_CODEC, registration.codec());
        assertEquals("preposterous", registration.version());
        CustomPacketPayload.Type<WaterBottleFillerGUIButtonMessage> late = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("preposterous", "late"));
        // After that event, adding a new payload type is refused with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> PreposterousMod.addNetworkMessage(late, WaterBottleFillerGUIButtonMessage.STREAM_CODEC, (m, c) -> {}));
    }
}
