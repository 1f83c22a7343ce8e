/*
 * Client-to-server packet that carries a button index and a block position from the water bottle
 * filler screen. registerMessage runs on common setup and hands TYPE, STREAM_CODEC and handleData
 * to PreposterousMod.addNetworkMessage. handleData ignores packets that are not serverbound and
 * queues handleButtonAction as context work. That action acts only on button 0 at a loaded
 * position holding a WaterBottleFillerBlockEntity.
 */
package net.cc.preposterous.network;

import net.cc.preposterous.PreposterousMod;
import net.cc.preposterous.block.entity.WaterBottleFillerBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber
public record WaterBottleFillerGUIButtonMessage(int buttonID, int x, int y, int z) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<WaterBottleFillerGUIButtonMessage> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("preposterous", "water_bottle_filler_gui_buttons"));

    public static final StreamCodec<RegistryFriendlyByteBuf, WaterBottleFillerGUIButtonMessage> STREAM_CODEC =
            StreamCodec.of((RegistryFriendlyByteBuf buffer, WaterBottleFillerGUIButtonMessage message) -> {
                // The write order buttonID, x, y, z must match the reader below, whose constructor
                // arguments Java evaluates left to right.
                buffer.writeInt(message.buttonID);
                buffer.writeInt(message.x);
                buffer.writeInt(message.y);
                buffer.writeInt(message.z);
            }, (RegistryFriendlyByteBuf buffer) -> new WaterBottleFillerGUIButtonMessage(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt()));

    @Override
    public Type<WaterBottleFillerGUIButtonMessage> type() {
        return TYPE;
    }

    public static void handleData(final WaterBottleFillerGUIButtonMessage message, final IPayloadContext context) {
        if (context.flow() != PacketFlow.SERVERBOUND)
            return;

        // If the queued work throws, the sender is disconnected with the exception message, and
        // the handler returns null to complete the chain.
        context.enqueueWork(() -> handleButtonAction(context.player(), message.buttonID, message.x, message.y, message.z)).exceptionally(e -> {
            // String.valueOf turns a null exception message into the text "null" instead of
            // failing.
            context.connection().disconnect(Component.literal(String.valueOf(e.getMessage())));
            return null;
        });
    }

    public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z) {
        // hasChunk takes section coordinates, so x = 31 maps to section 1 and x = -1 to section
        // -1; an unloaded position makes the method return before any block lookup.
        Level world = entity.level();
        // security measure to prevent arbitrary chunk generation
        if (!world.getChunkSource().hasChunk(SectionPos.blockToSectionCoord(x), SectionPos.blockToSectionCoord(z)))
            return;
        // Any button ID other than 0 is ignored.
        if (buttonID == 0) {
            BlockEntity blockEntity = world.getBlockEntity(new BlockPos(x, y, z));
            // If the block at that position is gone or of another type, nothing happens.
            if (blockEntity instanceof WaterBottleFillerBlockEntity filler) {
                filler.setLastInserter(entity);
                filler.requestCycle();
            }
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        PreposterousMod.addNetworkMessage(WaterBottleFillerGUIButtonMessage.TYPE, WaterBottleFillerGUIButtonMessage.STREAM_CODEC, WaterBottleFillerGUIButtonMessage::handleData);
    }
}
