/*
 * Builds and animates an entity model made of a body, neck, head and jaw, a two-segment tail, two
 * two-segment wings, four two-segment legs and many thin crystal spikes. createBodyLayer defines
 * the part tree once on a 128 by 128 texture, using addCrystal and addLeg for repeated pieces. The
 * constructor looks parts up by the names given there and bakes six embedded animations against
 * them through safeBake. Each frame setupAnim resets the pose, applies every baked animation with
 * its matching AnimationState, then adds a scaled head turn unless an attack animation is playing.
 * Part names are the shared contract between the mesh, the constructor lookups and the animation
 * channels.
 */
package net.cc.preposterous.client.model;

import java.util.Map;

import net.cc.preposterous.client.renderer.state.SpectralSplinterRenderState;
import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimation;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

public class Modelspectralsplinter extends EntityModel<SpectralSplinterRenderState> {
    /**
     * Names this model's mesh layer by namespace, path and the layer name "main"; it is paired
     * with the tree built by createBodyLayer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("preposterous", "modelspectralsplinter"),
            "main"
    );

    /**
     * The "root" child of the mesh, not the outermost part handed to the constructor; every
     * animation is baked against this part.
     */
    public final ModelPart root;
    public final ModelPart body;
    /**
     * Kept so setupAnim can add the look rotation directly without walking the tree each frame.
     */
    public final ModelPart head;

    /**
     * A baked animation only changes the pose while its AnimationState in the render state is
     * started, so all six can be applied every frame.
     */
    private final KeyframeAnimation idleAnimation;
    private final KeyframeAnimation flyAnimation;
    private final KeyframeAnimation slashAnimation;
    private final KeyframeAnimation burstAnimation;
    private final KeyframeAnimation dashAnimation;
    private final KeyframeAnimation deathAnimation;

    /**
     * The getChild chain must follow the names and nesting in createBodyLayer (root, body, neck,
     * head); renaming or reparenting any of them breaks these lookups. this.root is assigned
     * before the safeBake calls because safeBake reads it.
     */
    public Modelspectralsplinter(ModelPart root) {
        super(root);
        this.root = root.getChild("root");
        this.body = this.root.getChild("body");
        this.head = this.body.getChild("neck").getChild("head");

        this.idleAnimation = safeBake(EmbeddedAnimations.IDLE);
        this.flyAnimation = safeBake(EmbeddedAnimations.FLY);
        this.slashAnimation = safeBake(EmbeddedAnimations.SLASH);
        this.burstAnimation = safeBake(EmbeddedAnimations.BURST);
        this.dashAnimation = safeBake(EmbeddedAnimations.DASH);
        this.deathAnimation = safeBake(EmbeddedAnimations.DEATH);
    }

    /**
     * Offsets are relative to the parent's pivot, so root at y 20 plus body at -7 puts the body
     * pivot at y 13 in model space. Angles here are radians, unlike the degree values in the
     * animations.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();

        PartDefinition root = mesh.getRoot().addOrReplaceChild("root", CubeListBuilder.create(),
                PartPose.offset(0.0F, 20.0F, 1.0F));

        // Three overlapping boxes form the torso; the positive deformations inflate each box
        // slightly beyond its nominal size.
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-7.0F, -6.0F, -10.0F, 14.0F, 9.0F, 21.0F, new CubeDeformation(0.25F))
                        .texOffs(0, 31).addBox(-8.5F, -5.0F, -8.0F, 17.0F, 7.0F, 7.0F, new CubeDeformation(0.15F))
                        .texOffs(0, 46).addBox(-6.0F, -7.5F, -6.0F, 12.0F, 2.0F, 14.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, -7.0F, 0.0F));

        // Four spikes run along the body's top from z -6.5 to z 6, with small z tilts that
        // alternate in sign; texture u steps by 8 along each row of crystal textures.
        addCrystal(body, "crystal_spine_1", 0.0F, -8.0F, -6.5F, 1.8F, 6.5F, 1.8F, -0.10F, 0.0F, 0.18F, 80, 0);
        addCrystal(body, "crystal_spine_2", 0.0F, -8.4F, -2.5F, 2.2F, 8.0F, 2.2F, 0.05F, 0.0F, -0.12F, 88, 0);
        addCrystal(body, "crystal_spine_3", 0.0F, -8.1F, 2.0F, 2.0F, 7.0F, 2.0F, -0.08F, 0.0F, 0.12F, 96, 0);
        addCrystal(body, "crystal_spine_4", 0.0F, -7.6F, 6.0F, 1.7F, 5.5F, 1.7F, 0.12F, 0.0F, -0.10F, 104, 0);
        // Left and right pairs mirror each other by flipping the sign of x, yRot and zRot while
        // keeping every other value equal.
        addCrystal(body, "crystal_shoulder_left", 6.8F, -5.4F, -5.0F, 2.0F, 6.0F, 2.0F, -0.20F, 0.15F, -0.35F, 80, 16);
        addCrystal(body, "crystal_shoulder_right", -6.8F, -5.4F, -5.0F, 2.0F, 6.0F, 2.0F, -0.20F, -0.15F, 0.35F, 88, 16);
        addCrystal(body, "crystal_flank_left", 6.2F, -3.6F, 4.0F, 1.6F, 4.8F, 1.6F, 0.10F, 0.28F, -0.55F, 96, 16);
        addCrystal(body, "crystal_flank_right", -6.2F, -3.6F, 4.0F, 1.6F, 4.8F, 1.6F, 0.10F, -0.28F, 0.55F, 104,
                16);

        // With PartPose.ZERO this part shares the body's pivot; its front box reaches z -10.6
        // (minus 0.2 inflation), just ahead of the torso box's inflated front face at z -10.25.
        PartDefinition chestGlow = body.addOrReplaceChild("chest_glow",
                CubeListBuilder.create()
                        .texOffs(44, 31).addBox(-4.0F, -3.2F, -10.6F, 8.0F, 5.5F, 1.0F, new CubeDeformation(0.2F))
                        .texOffs(50, 38).addBox(-1.5F, -4.2F, -10.4F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.ZERO);
        // A large xRot of -1.15 radians, about 66 degrees, tips this upward-growing crystal well
        // away from vertical.
        addCrystal(chestGlow, "chest_crystal", 0.0F, -1.0F, -10.0F, 2.2F, 5.0F, 2.2F, -1.15F, 0.0F, 0.0F, 112, 0);

        // The neck pivot sits at z -9.5, near the torso's front, with a slight -0.12 radian pitch
        // that the head inherits.
        PartDefinition neck = body.addOrReplaceChild("neck",
                CubeListBuilder.create()
                        .texOffs(0, 56).addBox(-4.5F, -4.5F, -7.5F, 9.0F, 8.0F, 8.5F, new CubeDeformation(0.12F))
                        .texOffs(36, 56).addBox(-5.2F, -3.0F, -4.5F, 10.4F, 5.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0F, -1.5F, -9.5F, -0.12F, 0.0F, 0.0F));
        addCrystal(neck, "neck_crystal_left", 3.4F, -4.2F, -2.5F, 1.4F, 4.5F, 1.4F, -0.28F, 0.10F, -0.30F, 80, 28);
        addCrystal(neck, "neck_crystal_right", -3.4F, -4.2F, -2.5F, 1.4F, 4.5F, 1.4F, -0.28F, -0.10F, 0.30F, 88, 28);

        // The two small boxes share texture offset 0, 91; the second is mirrored so the texture
        // flips for the opposite side, and mirror(false) stops the flag carrying to later boxes.
        PartDefinition head = neck.addOrReplaceChild("head",
                CubeListBuilder.create()
                        .texOffs(0, 74).addBox(-5.0F, -4.8F, -7.5F, 10.0F, 8.0F, 8.5F, new CubeDeformation(0.18F))
                        .texOffs(38, 74).addBox(-3.5F, -1.0F, -13.0F, 7.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
                        .texOffs(0, 91).addBox(-4.2F, -3.0F, -8.2F, 2.0F, 1.2F, 1.2F, new CubeDeformation(0.12F))
                        .texOffs(0, 91).mirror().addBox(2.2F, -3.0F, -8.2F, 2.0F, 1.2F, 1.2F, new CubeDeformation(0.12F)).mirror(false),
                PartPose.offset(0.0F, -1.2F, -6.8F));

        head.addOrReplaceChild("jaw",
                CubeListBuilder.create()
                        .texOffs(0, 95).addBox(-3.4F, 0.0F, -6.0F, 6.8F, 2.0F, 6.0F, new CubeDeformation(-0.05F)),
                PartPose.offset(0.0F, 2.2F, -7.0F));
        // Horn pair mirrors on x, yRot and zRot; as children of head they follow the head's
        // animated and look rotations.
        addCrystal(head, "horn_left", -3.1F, -4.5F, -2.0F, 1.8F, 7.0F, 1.8F, 0.60F, -0.18F, -0.20F, 96, 28);
        addCrystal(head, "horn_right", 3.1F, -4.5F, -2.0F, 1.8F, 7.0F, 1.8F, 0.60F, 0.18F, 0.20F, 104, 28);
        addCrystal(head, "forehead_crystal", 0.0F, -5.2F, -4.8F, 2.2F, 6.2F, 2.2F, -0.55F, 0.0F, 0.0F, 112, 24);
        addCrystal(head, "jaw_crystal_left", -4.0F, 0.0F, -6.5F, 1.2F, 3.8F, 1.2F, 0.55F, -0.15F, 0.35F, 80, 40);
        addCrystal(head, "jaw_crystal_right", 4.0F, 0.0F, -6.5F, 1.2F, 3.8F, 1.2F, 0.55F, 0.15F, -0.35F, 88, 40);

        // The tail pivot sits at z 10, just behind the torso; its box extends 12 units backward
        // from there.
        PartDefinition tail = body.addOrReplaceChild("tail",
                CubeListBuilder.create()
                        .texOffs(40, 86).addBox(-3.5F, -3.5F, 0.0F, 7.0F, 7.0F, 12.0F, new CubeDeformation(-0.1F)),
                PartPose.offsetAndRotation(0.0F, -0.5F, 10.0F, 0.10F, 0.0F, 0.0F));
        addCrystal(tail, "tail_crystal_1", 0.0F, -4.6F, 4.0F, 1.4F, 4.5F, 1.4F, -0.10F, 0.0F, 0.10F, 96, 40);

        // The tip pivots at z 11, one unit short of the tail box's end, so the segments overlap;
        // its rotation composes with the tail's, which lets the IDLE animation swing tail and
        // tail_tip in opposite directions.
        PartDefinition tailTip = tail.addOrReplaceChild("tail_tip",
                CubeListBuilder.create()
                        .texOffs(40, 106).addBox(-2.2F, -2.2F, 0.0F, 4.4F, 4.4F, 13.0F, new CubeDeformation(-0.08F)),
                PartPose.offsetAndRotation(0.0F, 0.0F, 11.0F, -0.05F, 0.0F, 0.0F));
        addCrystal(tailTip, "tail_crystal_2", 0.0F, -3.6F, 4.0F, 1.2F, 4.0F, 1.2F, -0.10F, 0.0F, -0.10F, 104, 40);
        // Placed near the end of the 13-long tip box; xRot 1.35 radians, about 77 degrees, turns
        // the upward-growing crystal close to the tail's lengthwise axis.
        addCrystal(tailTip, "tail_spear", 0.0F, -0.2F, 12.0F, 2.2F, 7.0F, 2.2F, 1.35F, 0.0F, 0.0F, 112, 40);

        // A 11-long spar along +x plus a membrane box with zero height, which renders as a flat
        // plane; zRot -0.65 sets the wing's resting angle.
        PartDefinition wing1 = body.addOrReplaceChild("wing1",
                CubeListBuilder.create()
                        .texOffs(68, 56).addBox(0.0F, -1.0F, -1.0F, 11.0F, 2.0F, 2.0F, new CubeDeformation(-0.08F))
                        .texOffs(68, 62).addBox(2.0F, -0.2F, 0.0F, 10.0F, 0.0F, 12.0F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(6.0F, -5.0F, -1.5F, 0.18F, -0.05F, -0.65F));
        // The tip pivots at x 10, one unit before the spar's end, so the two segments overlap at
        // the joint.
        wing1.addOrReplaceChild("wing1_tip",
                CubeListBuilder.create()
                        .texOffs(68, 76).addBox(0.0F, -0.8F, -0.8F, 10.0F, 1.6F, 1.6F, new CubeDeformation(-0.08F))
                        .texOffs(68, 81).addBox(0.0F, -0.1F, 0.0F, 10.0F, 0.0F, 10.0F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(10.0F, 0.0F, 0.8F, 0.0F, 0.18F, -0.25F));
        // Mirror of wing1: boxes extend along -x with mirrored texture, and yRot and zRot are
        // negated; the animations keep this symmetry by negating the wings' z values, e.g. IDLE
        // uses -16 for wing1 and 16 for wing2.
        PartDefinition wing2 = body.addOrReplaceChild("wing2",
                CubeListBuilder.create()
                        .texOffs(68, 56).mirror().addBox(-11.0F, -1.0F, -1.0F, 11.0F, 2.0F, 2.0F, new CubeDeformation(-0.08F)).mirror(false)
                        .texOffs(68, 62).mirror().addBox(-12.0F, -0.2F, 0.0F, 10.0F, 0.0F, 12.0F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-6.0F, -5.0F, -1.5F, 0.18F, 0.05F, 0.65F));
        wing2.addOrReplaceChild("wing2_tip",
                CubeListBuilder.create()
                        .texOffs(68, 76).mirror().addBox(-10.0F, -0.8F, -0.8F, 10.0F, 1.6F, 1.6F, new CubeDeformation(-0.08F)).mirror(false)
                        .texOffs(68, 81).mirror().addBox(-10.0F, -0.1F, 0.0F, 10.0F, 0.0F, 10.0F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-10.0F, 0.0F, 0.8F, 0.0F, -0.18F, 0.25F));

        // The negative-x legs pass mirror true; front picks the texture column and the forward or
        // backward tilt. The names "leg" to "leg4" must match the animation channel names.
        addLeg(body, "leg", 6.0F, 1.0F, -6.0F, false, true);
        addLeg(body, "leg2", -6.0F, 1.0F, -6.0F, true, true);
        addLeg(body, "leg3", 5.5F, 1.0F, 6.5F, false, false);
        addLeg(body, "leg4", -5.5F, 1.0F, 6.5F, true, false);

        // Texture size must cover every texOffs above; the lowest rows start at v 118.
        return LayerDefinition.create(mesh, 128, 128);
    }

    /**
     * Builds an upper segment, a lower segment with a foot box, and a knee crystal, all under the
     * given name so animations that rotate the leg part move the whole chain.
     */
    private static void addLeg(PartDefinition body, String name, float x, float y, float z, boolean mirror, boolean front) {
        // Front legs read the upper texture from u 0, back legs from u 24; mirror only flips how
        // the texture maps, not the geometry.
        CubeListBuilder upper = CubeListBuilder.create().texOffs(front ? 0 : 24, 106);
        if (mirror) upper = upper.mirror();
        // The upper box hangs from its pivot down to y 7.5; front legs pitch by -0.14 and back
        // legs by 0.10, and the small z tilt flips sign with mirror so each leg splays outward
        // symmetrically.
        PartDefinition leg = body.addOrReplaceChild(name,
                upper.addBox(-2.2F, 0.0F, -2.2F, 4.4F, 7.5F, 4.4F, new CubeDeformation(0.08F)).mirror(false),
                PartPose.offsetAndRotation(x, y, z, front ? -0.14F : 0.10F, 0.0F, mirror ? 0.08F : -0.08F));
        // The lower segment pivots at y 6.8, 0.7 above the upper box's bottom, so the knee
        // overlaps; its foot box starts at y 5.5 and reaches forward to z -4.8.
        PartDefinition lower = leg.addOrReplaceChild(name + "_lower",
                CubeListBuilder.create()
                        .texOffs(front ? 0 : 20, 118).addBox(-1.6F, 0.0F, -1.6F, 3.2F, 6.5F, 3.2F, new CubeDeformation(-0.02F))
                        .texOffs(36, 118).addBox(-2.3F, 5.5F, -4.8F, 4.6F, 1.4F, 5.2F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0F, 6.8F, 0.4F, 0.28F, 0.0F, 0.0F));
        // The x offset and z tilt flip with mirror so the crystal sits on the leg's outer side: a
        // mirrored leg at x -6 gets its crystal at -1.8, a plain leg at x 6 gets +1.8.
        addCrystal(lower, name + "_knee_crystal", mirror ? -1.8F : 1.8F, 1.0F, 0.0F, 1.0F, 3.3F, 1.0F,
                -0.25F, 0.0F, mirror ? 0.45F : -0.45F, 112, 56);
    }

    /**
     * Creates one spike whose box is centred on the pivot in x and z and spans y from -height to
     * 0, so the pivot is its base and the rotation tilts it about that base. For width 2.2 and
     * height 8 the box runs x -1.1 to 1.1 and y -8 to 0; the -0.08 deformation pulls every face
     * slightly inward.
     */
    private static void addCrystal(PartDefinition parent, String name, float x, float y, float z, float width, float height,
                                   float depth, float xRot, float yRot, float zRot, int textureX, int textureY) {
        parent.addOrReplaceChild(name,
                CubeListBuilder.create()
                        .texOffs(textureX, textureY).addBox(-width * 0.5F, -height, -depth * 0.5F, width, height, depth,
                                new CubeDeformation(-0.08F)),
                PartPose.offsetAndRotation(x, y, z, xRot, yRot, zRot));
    }

    @Override
    public void setupAnim(SpectralSplinterRenderState state) {
        // Restores every part to its default pose first; the animations and head turn below add to
        // part rotations, so without this reset they would pile up frame after frame.
        super.setupAnim(state);
        // Each animation adds on top of the previous ones at full strength 1.0, using ageInTicks
        // as the clock, so overlapping running animations sum their rotations.
        this.idleAnimation.apply(state.idleAnimationState, state.ageInTicks, 1.0F);
        this.flyAnimation.apply(state.flyAnimationState, state.ageInTicks, 1.0F);
        this.slashAnimation.apply(state.slashAnimationState, state.ageInTicks, 1.0F);
        this.burstAnimation.apply(state.burstAnimationState, state.ageInTicks, 1.0F);
        this.dashAnimation.apply(state.dashAnimationState, state.ageInTicks, 1.0F);
        this.deathAnimation.apply(state.deathAnimationState, state.ageInTicks, 1.0F);

        // Attack animations fully control the head, so the look turn is skipped while one plays.
        if (!state.playingAttackAnimation) {
            // Degrees become radians and are scaled down: a yRot of 30 gives 30 × 0.01745 × 0.42 ≈
            // 0.22 radians, about 12.6 degrees; an xRot of 20 gives 20 × 0.01745 × 0.30 ≈ 0.105
            // radians.
            this.head.yRot += state.yRot * Mth.DEG_TO_RAD * 0.42F;
            this.head.xRot += state.xRot * Mth.DEG_TO_RAD * 0.30F;
        }
    }

    /**
     * Holds the animation data as keyframe lists in seconds and degrees; as a nested class it is
     * initialised on first access, which is the constructor's first read of IDLE, and its six
     * definitions are then built once and shared.
     */
    private static final class EmbeddedAnimations {
        /**
         * Loops every 2.6 s; each channel's first and last keyframes match so the loop joins
         * without a jump. Body pitch, for example, goes 0 at 0 s, 3 degrees at 1.3 s and back to 0
         * at 2.6 s.
         */
        public static final AnimationDefinition IDLE = AnimationDefinition.Builder.withLength(2.6F).looping()
                .addAnimation("body", rotation(0.0F, 0.0F, 0.0F, 0.0F, 1.3F, 3.0F, 0.0F, 0.0F, 2.6F, 0.0F, 0.0F, 0.0F))
                .addAnimation("head", rotation(0.0F, -2.0F, 0.0F, 0.0F, 1.3F, 4.0F, 6.0F, 0.0F, 2.6F, -2.0F, 0.0F, 0.0F))
                .addAnimation("tail", rotation(0.0F, 0.0F, -5.0F, 0.0F, 1.3F, 0.0F, 9.0F, 0.0F, 2.6F, 0.0F, -5.0F, 0.0F))
                .addAnimation("tail_tip", rotation(0.0F, 0.0F, 8.0F, 0.0F, 1.3F, 0.0F, -14.0F, 0.0F, 2.6F, 0.0F, 8.0F, 0.0F))
                .addAnimation("wing1", rotation(0.0F, 8.0F, 0.0F, -16.0F, 1.3F, -10.0F, 0.0F, -28.0F, 2.6F, 8.0F, 0.0F, -16.0F))
                .addAnimation("wing2", rotation(0.0F, 8.0F, 0.0F, 16.0F, 1.3F, -10.0F, 0.0F, 28.0F, 2.6F, 8.0F, 0.0F, 16.0F))
                .addAnimation("leg", rotation(0.0F, -4.0F, 0.0F, 0.0F, 1.3F, 3.0F, 0.0F, 0.0F, 2.6F, -4.0F, 0.0F, 0.0F))
                .addAnimation("leg2", rotation(0.0F, -4.0F, 0.0F, 0.0F, 1.3F, 3.0F, 0.0F, 0.0F, 2.6F, -4.0F, 0.0F, 0.0F))
                .addAnimation("leg3", rotation(0.0F, 2.0F, 0.0F, 0.0F, 1.3F, -3.0F, 0.0F, 0.0F, 2.6F, 2.0F, 0.0F, 0.0F))
                .addAnimation("leg4", rotation(0.0F, 2.0F, 0.0F, 0.0F, 1.3F, -3.0F, 0.0F, 0.0F, 2.6F, 2.0F, 0.0F, 0.0F))
                .build();

        /**
         * One full wing beat per 0.72 s loop: wing1's z angle goes -48, 10, 54, 10, -48 at 0,
         * 0.18, 0.36, 0.54 and 0.72 s, with wing2 using the negated values.
         */
        public static final AnimationDefinition FLY = AnimationDefinition.Builder.withLength(0.72F).looping()
                .addAnimation("body", rotation(0.0F, -10.0F, 0.0F, 0.0F, 0.36F, 6.0F, 0.0F, 0.0F, 0.72F, -10.0F, 0.0F, 0.0F))
                .addAnimation("wing1",
                        rotation(0.0F, 10.0F, 0.0F, -48.0F, 0.18F, -12.0F, 0.0F, 10.0F, 0.36F, 8.0F, 0.0F, 54.0F,
                                0.54F, -12.0F, 0.0F, 10.0F, 0.72F, 10.0F, 0.0F, -48.0F))
                .addAnimation("wing2",
                        rotation(0.0F, 10.0F, 0.0F, 48.0F, 0.18F, -12.0F, 0.0F, -10.0F, 0.36F, 8.0F, 0.0F, -54.0F,
                                0.54F, -12.0F, 0.0F, -10.0F, 0.72F, 10.0F, 0.0F, 48.0F))
                .addAnimation("tail", rotation(0.0F, 10.0F, -8.0F, 0.0F, 0.36F, -5.0F, 12.0F, 0.0F, 0.72F, 10.0F, -8.0F, 0.0F))
                .addAnimation("leg", rotation(0.0F, 34.0F, 0.0F, 8.0F, 0.36F, 40.0F, 0.0F, -5.0F, 0.72F, 34.0F, 0.0F, 8.0F))
                .addAnimation("leg2", rotation(0.0F, 34.0F, 0.0F, -8.0F, 0.36F, 40.0F, 0.0F, 5.0F, 0.72F, 34.0F, 0.0F, -8.0F))
                .addAnimation("leg3", rotation(0.0F, -28.0F, 0.0F, 8.0F, 0.36F, -34.0F, 0.0F, -5.0F, 0.72F, -28.0F, 0.0F, 8.0F))
                .addAnimation("leg4", rotation(0.0F, -28.0F, 0.0F, -8.0F, 0.36F, -34.0F, 0.0F, 5.0F, 0.72F, -28.0F, 0.0F, -8.0F))
                .build();

        /**
         * Plays once over 0.8 s and brings every channel back to its starting value at the end;
         * only the front legs, leg and leg2, are animated.
         */
        public static final AnimationDefinition SLASH = AnimationDefinition.Builder.withLength(0.8F)
                .addAnimation("body", rotation(0.0F, 0.0F, -18.0F, 0.0F, 0.18F, -12.0F, 30.0F, -10.0F, 0.42F, 10.0F, -40.0F, 16.0F, 0.8F, 0.0F, 0.0F, 0.0F))
                .addAnimation("head", rotation(0.0F, 0.0F, 0.0F, 0.0F, 0.18F, -18.0F, 28.0F, 0.0F, 0.42F, 20.0F, -36.0F, 0.0F, 0.8F, 0.0F, 0.0F, 0.0F))
                .addAnimation("wing1", rotation(0.0F, 0.0F, 0.0F, -16.0F, 0.18F, -18.0F, -20.0F, -64.0F, 0.42F, 24.0F, 30.0F, 36.0F, 0.8F, 0.0F, 0.0F, -16.0F))
                .addAnimation("wing2", rotation(0.0F, 0.0F, 0.0F, 16.0F, 0.18F, 14.0F, -12.0F, 40.0F, 0.42F, -20.0F, 18.0F, -30.0F, 0.8F, 0.0F, 0.0F, 16.0F))
                .addAnimation("tail", rotation(0.0F, 0.0F, 0.0F, 0.0F, 0.18F, 0.0F, -42.0F, 0.0F, 0.42F, 0.0F, 48.0F, 0.0F, 0.8F, 0.0F, 0.0F, 0.0F))
                .addAnimation("leg", rotation(0.0F, 0.0F, 0.0F, 0.0F, 0.18F, -24.0F, 0.0F, 12.0F, 0.42F, 34.0F, 0.0F, -8.0F, 0.8F, 0.0F, 0.0F, 0.0F))
                .addAnimation("leg2", rotation(0.0F, 0.0F, 0.0F, 0.0F, 0.18F, -8.0F, 0.0F, -10.0F, 0.42F, 22.0F, 0.0F, 8.0F, 0.8F, 0.0F, 0.0F, 0.0F))
                .build();

        /**
         * Body carries two channels, scale and rotation, and both apply. Scale goes from 1.0 to
         * 1.18 at 0.6 s, dips to 0.9 at 1.0 s and returns to 1.0 at 1.4 s.
         */
        public static final AnimationDefinition BURST = AnimationDefinition.Builder.withLength(1.4F)
                .addAnimation("body", scale(0.0F, 1.0F, 1.0F, 1.0F, 0.6F, 1.18F, 1.18F, 1.18F, 1.0F, 0.9F, 0.9F, 0.9F, 1.4F, 1.0F, 1.0F, 1.0F))
                .addAnimation("body", rotation(0.0F, 0.0F, 0.0F, 0.0F, 0.6F, -20.0F, 0.0F, 0.0F, 1.0F, 18.0F, 0.0F, 0.0F, 1.4F, 0.0F, 0.0F, 0.0F))
                .addAnimation("head", rotation(0.0F, 0.0F, 0.0F, 0.0F, 0.6F, -38.0F, 0.0F, 0.0F, 1.0F, 28.0F, 0.0F, 0.0F, 1.4F, 0.0F, 0.0F, 0.0F))
                .addAnimation("wing1", rotation(0.0F, 0.0F, 0.0F, -18.0F, 0.6F, -28.0F, 0.0F, -84.0F, 1.0F, 20.0F, 0.0F, 60.0F, 1.4F, 0.0F, 0.0F, -18.0F))
                .addAnimation("wing2", rotation(0.0F, 0.0F, 0.0F, 18.0F, 0.6F, -28.0F, 0.0F, 84.0F, 1.0F, 20.0F, 0.0F, -60.0F, 1.4F, 0.0F, 0.0F, 18.0F))
                .addAnimation("tail", rotation(0.0F, 0.0F, 0.0F, 0.0F, 0.6F, -24.0F, 0.0F, 0.0F, 1.0F, 38.0F, 0.0F, 0.0F, 1.4F, 0.0F, 0.0F, 0.0F))
                .addAnimation("leg", rotation(0.0F, 0.0F, 0.0F, 0.0F, 0.6F, -18.0F, 0.0F, 8.0F, 1.0F, 18.0F, 0.0F, -8.0F, 1.4F, 0.0F, 0.0F, 0.0F))
                .addAnimation("leg2", rotation(0.0F, 0.0F, 0.0F, 0.0F, 0.6F, -18.0F, 0.0F, -8.0F, 1.0F, 18.0F, 0.0F, 8.0F, 1.4F, 0.0F, 0.0F, 0.0F))
                .addAnimation("leg3", rotation(0.0F, 0.0F, 0.0F, 0.0F, 0.6F, 14.0F, 0.0F, 7.0F, 1.0F, -12.0F, 0.0F, -7.0F, 1.4F, 0.0F, 0.0F, 0.0F))
                .addAnimation("leg4", rotation(0.0F, 0.0F, 0.0F, 0.0F, 0.6F, 14.0F, 0.0F, -7.0F, 1.0F, -12.0F, 0.0F, 7.0F, 1.4F, 0.0F, 0.0F, 0.0F))
                .build();

        /**
         * Keyframes at 0.12 s and 0.48 s are identical, holding the lunging pose for most of the
         * 0.62 s run before easing back to zero.
         */
        public static final AnimationDefinition DASH = AnimationDefinition.Builder.withLength(0.62F)
                .addAnimation("body", rotation(0.0F, 0.0F, 0.0F, 0.0F, 0.12F, -34.0F, 0.0F, 0.0F, 0.48F, -34.0F, 0.0F, 0.0F, 0.62F, 0.0F, 0.0F, 0.0F))
                .addAnimation("head", rotation(0.0F, 0.0F, 0.0F, 0.0F, 0.12F, 26.0F, 0.0F, 0.0F, 0.48F, 26.0F, 0.0F, 0.0F, 0.62F, 0.0F, 0.0F, 0.0F))
                .addAnimation("wing1", rotation(0.0F, 0.0F, 0.0F, -16.0F, 0.12F, 0.0F, 20.0F, -82.0F, 0.48F, 0.0F, 20.0F, -82.0F, 0.62F, 0.0F, 0.0F, -16.0F))
                .addAnimation("wing2", rotation(0.0F, 0.0F, 0.0F, 16.0F, 0.12F, 0.0F, -20.0F, 82.0F, 0.48F, 0.0F, -20.0F, 82.0F, 0.62F, 0.0F, 0.0F, 16.0F))
                .addAnimation("tail", rotation(0.0F, 0.0F, 0.0F, 0.0F, 0.12F, 28.0F, 0.0F, 0.0F, 0.48F, 28.0F, 0.0F, 0.0F, 0.62F, 0.0F, 0.0F, 0.0F))
                .addAnimation("leg", rotation(0.0F, 0.0F, 0.0F, 0.0F, 0.12F, 42.0F, 0.0F, 8.0F, 0.48F, 42.0F, 0.0F, 8.0F, 0.62F, 0.0F, 0.0F, 0.0F))
                .addAnimation("leg2", rotation(0.0F, 0.0F, 0.0F, 0.0F, 0.12F, 42.0F, 0.0F, -8.0F, 0.48F, 42.0F, 0.0F, -8.0F, 0.62F, 0.0F, 0.0F, 0.0F))
                .addAnimation("leg3", rotation(0.0F, 0.0F, 0.0F, 0.0F, 0.12F, -34.0F, 0.0F, 7.0F, 0.48F, -34.0F, 0.0F, 7.0F, 0.62F, 0.0F, 0.0F, 0.0F))
                .addAnimation("leg4", rotation(0.0F, 0.0F, 0.0F, 0.0F, 0.12F, -34.0F, 0.0F, -7.0F, 0.48F, -34.0F, 0.0F, -7.0F, 0.62F, 0.0F, 0.0F, 0.0F))
                .build();

        /**
         * Plays once over 1.8 s and does not return to zero: the body ends rolled 90 degrees about
         * z and offset by 10 in y, and the wings end at ±90 degrees.
         */
        public static final AnimationDefinition DEATH = AnimationDefinition.Builder.withLength(1.8F)
                .addAnimation("body", rotation(0.0F, 0.0F, 0.0F, 0.0F, 0.85F, 0.0F, 0.0F, 72.0F, 1.8F, 0.0F, 0.0F, 90.0F))
                .addAnimation("body", position(0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 5.0F, 0.0F, 1.8F, 0.0F, 10.0F, 0.0F))
                .addAnimation("head", rotation(0.0F, 0.0F, 0.0F, 0.0F, 0.85F, 28.0F, 0.0F, -20.0F, 1.8F, 52.0F, 0.0F, -30.0F))
                .addAnimation("wing1", rotation(0.0F, 0.0F, 0.0F, -16.0F, 0.85F, 16.0F, 0.0F, 78.0F, 1.8F, 20.0F, 0.0F, 90.0F))
                .addAnimation("wing2", rotation(0.0F, 0.0F, 0.0F, 16.0F, 0.85F, -16.0F, 0.0F, -78.0F, 1.8F, -20.0F, 0.0F, -90.0F))
                .build();

        /**
         * Reads values in groups of four (time in seconds, then x, y, z in degrees), so IDLE's
         * 12-value body list yields three keyframes. Integer division drops any trailing values
         * that do not fill a group, and times are expected in ascending order.
         */
        private static AnimationChannel rotation(float... values) {
            Keyframe[] keyframes = new Keyframe[values.length / 4];
            for (int i = 0; i < keyframes.length; i++) {
                int p = i * 4;
                // degreeVec turns the degree values into the rotation vector used by the channel;
                // every keyframe uses Catmull-Rom interpolation for smooth curves.
                keyframes[i] = new Keyframe(values[p], KeyframeAnimations.degreeVec(values[p + 1], values[p + 2],
                        values[p + 3]), AnimationChannel.Interpolations.CATMULLROM);
            }
            return new AnimationChannel(AnimationChannel.Targets.ROTATION, keyframes);
        }

        /**
         * Same four-value layout as rotation, but builds position keyframes for translating a
         * part.
         */
        private static AnimationChannel position(float... values) {
            Keyframe[] keyframes = new Keyframe[values.length / 4];
            for (int i = 0; i < keyframes.length; i++) {
                int p = i * 4;
                keyframes[i] = new Keyframe(values[p], KeyframeAnimations.posVec(values[p + 1], values[p + 2],
                        values[p + 3]), AnimationChannel.Interpolations.CATMULLROM);
            }
            return new AnimationChannel(AnimationChannel.Targets.POSITION, keyframes);
        }

        /**
         * Same four-value layout; values are scale factors where 1.0 leaves the part's size
         * unchanged.
         */
        private static AnimationChannel scale(float... values) {
            Keyframe[] keyframes = new Keyframe[values.length / 4];
            for (int i = 0; i < keyframes.length; i++) {
                int p = i * 4;
                keyframes[i] = new Keyframe(values[p], KeyframeAnimations.scaleVec(values[p + 1], values[p + 2],
                        values[p + 3]), AnimationChannel.Interpolations.CATMULLROM);
            }
            return new AnimationChannel(AnimationChannel.Targets.SCALE, keyframes);
        }
    }

    /**
     * Bakes a definition against this.root, so channel names must match parts in the tree. On an
     * IllegalArgumentException it returns a baked zero-length, non-looping animation with no
     * channels, which drops every channel of that definition, not just the bad one, and then
     * changes nothing when applied; other exceptions still propagate.
     */
    private KeyframeAnimation safeBake(AnimationDefinition source) {
        try {
            return source.bake(this.root);
        } catch (IllegalArgumentException exception) {
            // Fall back to an empty animation when a channel targets a part the model lacks
            return new AnimationDefinition(0.0F, false, Map.of()).bake(this.root);
        }
    }
}
