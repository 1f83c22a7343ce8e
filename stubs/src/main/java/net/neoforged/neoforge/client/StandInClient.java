// Stand-in for NeoForge's client start-up: fires the client mod-bus events, keeps what they register, draws frames and opens menu screens.
package net.neoforged.neoforge.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.FluidModel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterFluidModelsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.fluids.FluidType;

public final class StandInClient {
    public static final Map<ModelLayerLocation, LayerDefinition> LAYER_DEFINITIONS = new LinkedHashMap<>();
    public static final Map<EntityType<?>, EntityRendererProvider<?>> RENDERER_PROVIDERS = new LinkedHashMap<>();
    public static final Map<EntityType<?>, EntityRenderer<?, ?>> RENDERERS = new LinkedHashMap<>();
    public static final Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> SCREENS = new LinkedHashMap<>();
    public static final Map<ParticleType<?>, ParticleProvider<?>> PARTICLE_PROVIDERS = new LinkedHashMap<>();
    public static final Map<Item, IClientItemExtensions> ITEM_EXTENSIONS = new LinkedHashMap<>();
    public static final Map<FluidType, IClientFluidTypeExtensions> FLUID_TYPE_EXTENSIONS = new LinkedHashMap<>();
    public static final Map<Fluid, FluidModel.Unbaked> FLUID_MODELS = new LinkedHashMap<>();
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;

    private StandInClient() {
    }

    public static void loadClient(IEventBus modBus) {
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(LAYER_DEFINITIONS));
        modBus.post(new EntityRenderersEvent.RegisterRenderers(RENDERER_PROVIDERS));
        modBus.post(new RegisterMenuScreensEvent(SCREENS));
        modBus.post(new RegisterParticleProvidersEvent(PARTICLE_PROVIDERS));
        modBus.post(new RegisterClientExtensionsEvent(ITEM_EXTENSIONS, FLUID_TYPE_EXTENSIONS));
        modBus.post(new RegisterFluidModelsEvent(FLUID_MODELS));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(LAYER_DEFINITIONS);
        RENDERER_PROVIDERS.forEach((type, provider) -> RENDERERS.put(type, provider.create(context)));
    }

    public static GuiGraphicsExtractor renderFrame() {
        GuiGraphicsExtractor guiGraphics = new GuiGraphicsExtractor(GUI_WIDTH, GUI_HEIGHT);
        // Only the Pre event fires; NeoForge also posts RenderGuiEvent.Post after the game has
        // drawn its own HUD, which is not drawn here.
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(guiGraphics));
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null) {
            screen.extractRenderState(guiGraphics, 0, 0, 0.0F);
        }
        return guiGraphics;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static EntityRenderState renderEntity(Entity entity, SubmitNodeCollector nodeCollector) {
        EntityRenderer renderer = RENDERERS.get(entity.getType());
        if (renderer == null) {
            throw new IllegalStateException("No renderer registered for " + entity.getType());
        }
        EntityRenderState state = renderer.createRenderState(entity, 0.0F);
        renderer.submit(state, new PoseStack(), nodeCollector);
        return state;
    }

    // Draws the armour an entity wears as the game's equipment layers do: each piece's equipment asset, layer by layer, with
    // the texture its client extension gives; returns the textures drawn.
    public static List<Identifier> renderArmor(LivingEntity entity) {
        List<Identifier> textures = new ArrayList<>();
        for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
            ItemStack stack = entity.getItemBySlot(slot);
            Equippable equippable = stack.isEmpty() ? null : stack.getItem().getComponent(DataComponents.EQUIPPABLE);
            if (equippable == null || equippable.slot() != slot)
                continue;
            Identifier asset = equippable.assetId().identifier();
            JsonObject json = StandInLauncher.readJson("assets/" + asset.getNamespace() + "/equipment/" + asset.getPath() + ".json");
            if (json == null)
                continue;
            EquipmentClientInfo.LayerType type = slot == EquipmentSlot.LEGS ? EquipmentClientInfo.LayerType.HUMANOID_LEGGINGS : EquipmentClientInfo.LayerType.HUMANOID;
            IClientItemExtensions extensions = ITEM_EXTENSIONS.getOrDefault(stack.getItem(), new IClientItemExtensions() {
            });
            JsonArray layers = json.getAsJsonObject("layers").getAsJsonArray(type.getSerializedName());
            for (JsonElement element : layers == null ? new JsonArray() : layers) {
                // Each layer keeps only its texture; the dyeable and player-texture settings of
                // the game's equipment layers are not read.
                EquipmentClientInfo.Layer layer = new EquipmentClientInfo.Layer(Identifier.parse(element.getAsJsonObject().get("texture").getAsString()));
                Identifier texture = Identifier.fromNamespaceAndPath(layer.textureId().getNamespace(),
                        "textures/entity/equipment/" + type.getSerializedName() + "/" + layer.textureId().getPath() + ".png");
                textures.add(extensions.getArmorTexture(stack, type, layer, texture));
            }
        }
        return textures;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Screen openScreen(MenuType<?> menuType, int containerId, Component title, RegistryFriendlyByteBuf extraData) {
        Minecraft minecraft = Minecraft.getInstance();
        Inventory inventory = minecraft.player.getInventory();
        AbstractContainerMenu menu = menuType.create(containerId, inventory, extraData);
        MenuScreens.ScreenConstructor constructor = SCREENS.get(menuType);
        if (constructor == null) {
            return null;
        }
        Screen screen = (Screen) constructor.create(menu, inventory, title);
        // The screen is set directly rather than through Minecraft.setScreen, so any earlier
        // screen's removed hook never runs.
        screen.init(minecraft, GUI_WIDTH, GUI_HEIGHT);
        minecraft.screen = screen;
        return screen;
    }
}
