/*
 * Defines a dragon model's part tree, bakes five rotation-only keyframe animations against that
 * tree, and poses the parts each frame from a DragonTwoRenderState. createBodyLayer builds the
 * mesh that the constructor later receives as baked parts; the constructor reads the "root" child
 * and the body/neck/head chain by name, so those names must match the mesh. Each embedded
 * animation targets parts by name and is baked once in the constructor through safeBake. setupAnim
 * then applies idle, walk, fly, bite and roar in turn and adds a scaled look rotation to the head
 * unless an attack animation is playing.
 */
package net.cc.preposterous.client.model;

import java.util.Map;

import net.cc.preposterous.client.renderer.state.DragonTwoRenderState;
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

/**
 * Part names used in createBodyLayer, the constructor and EmbeddedAnimations must agree, since the
 * parts are looked up by string.
 */
public class ModelRealisticDragon extends EntityModel<DragonTwoRenderState> {
    /**
     * Layer key under which createBodyLayer's definition is registered and from which the baked
     * part passed to the constructor comes.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(Identifier.fromNamespaceAndPath("preposterous", "model_realistic_dragon"), "main");

    /**
     * The "root" child rather than the model's top part; all animations are baked against it, so
     * the parts they animate must sit beneath it.
     */
    public final ModelPart root;
    /**
     * Cached so setupAnim can add look rotation without repeating the name lookup every frame.
     */
    public final ModelPart head;

    /**
     * Baked once per model instance; an animation whose baking fails becomes an empty one that
     * moves nothing.
     */
    private final KeyframeAnimation idleAnimation;
    private final KeyframeAnimation walkAnimation;
    private final KeyframeAnimation flyAnimation;
    private final KeyframeAnimation biteAnimation;
    private final KeyframeAnimation roarAnimation;

    public ModelRealisticDragon(ModelPart root) {
        super(root);
        // Must be assigned before the safeBake calls below, because safeBake bakes against
        // this.root.
        this.root = root.getChild("root");
        // Fails at construction if the mesh ever stops nesting head under neck under body.
        this.head = this.root.getChild("body").getChild("neck").getChild("head");
        this.idleAnimation = safeBake(EmbeddedAnimations.IDLE);
        this.walkAnimation = safeBake(EmbeddedAnimations.WALK);
        this.flyAnimation = safeBake(EmbeddedAnimations.FLY);
        this.biteAnimation = safeBake(EmbeddedAnimations.BITE);
        this.roarAnimation = safeBake(EmbeddedAnimations.ROAR);
    }

    /**
     * Distances are in model units and angles in radians; the root sits 16 units down, and every
     * other part hangs from body.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot().addOrReplaceChild("root", CubeListBuilder.create(), PartPose.offset(0.0F, 16.0F, 1.0F));

        // The body carries three boxes: the main torso, a raised ridge on top and a small plate at
        // the front end.
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-8.0F, -8.0F, -11.0F, 16.0F, 13.0F, 24.0F, new CubeDeformation(0.25F))
                        .texOffs(0, 39).addBox(-6.0F, -10.0F, -8.0F, 12.0F, 3.0F, 17.0F, new CubeDeformation(0.0F))
                        .texOffs(58, 0).addBox(-4.0F, -5.0F, -13.0F, 8.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.ZERO);
        // z takes -7, -4, -1, 2, 5, 8, giving six spines named spine_-7 through spine_8 along the
        // back, each tilted back by 0.12 rad.
        for (int z = -7; z <= 8; z += 3) {
            body.addOrReplaceChild("spine_" + z, CubeListBuilder.create()
                            .texOffs(82, 0).addBox(-1.0F, -4.5F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(-0.1F)),
                    PartPose.offsetAndRotation(0.0F, -9.0F, z, -0.12F, 0.0F, 0.0F));
        }
        body.addOrReplaceChild("chest_plate_left", CubeListBuilder.create().texOffs(92, 0)
                        .addBox(0.0F, -1.0F, -8.0F, 1.0F, 6.0F, 14.0F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(7.5F, -2.0F, 0.0F, 0.0F, 0.0F, 0.18F));
        // mirror() flips the texture mapping so the right plate reuses the left plate's texture
        // region at 92,0; the box itself is placed to the negative x side by hand.
        body.addOrReplaceChild("chest_plate_right", CubeListBuilder.create().texOffs(92, 0).mirror()
                        .addBox(-1.0F, -1.0F, -8.0F, 1.0F, 6.0F, 14.0F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-7.5F, -2.0F, 0.0F, 0.0F, 0.0F, -0.18F));

        // Neck and head each shift 10 units forward from their parent, so the head ends up 20
        // units ahead of the body's origin.
        PartDefinition neck = body.addOrReplaceChild("neck", CubeListBuilder.create()
                        .texOffs(0, 62).addBox(-4.5F, -4.5F, -11.0F, 9.0F, 9.0F, 12.0F, new CubeDeformation(0.1F)),
                PartPose.offsetAndRotation(0.0F, -1.0F, -10.0F, -0.22F, 0.0F, 0.0F));
        // The second box is the snout, pushed further forward (z from -15) than the skull box.
        PartDefinition head = neck.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(40, 62).addBox(-5.5F, -5.5F, -9.0F, 11.0F, 10.0F, 10.0F, new CubeDeformation(0.15F))
                        .texOffs(40, 84).addBox(-4.0F, -1.5F, -15.0F, 8.0F, 4.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0F, -1.0F, -10.0F, 0.12F, 0.0F, 0.0F));
        // The jaw pivots at its top edge, so a positive x rotation in BITE or ROAR swings it down
        // from the snout.
        head.addOrReplaceChild("jaw", CubeListBuilder.create().texOffs(0, 86)
                        .addBox(-4.0F, 0.0F, -7.0F, 8.0F, 2.0F, 7.0F, new CubeDeformation(-0.05F)),
                PartPose.offset(0.0F, 2.6F, -8.0F));
        head.addOrReplaceChild("horn_left", CubeListBuilder.create().texOffs(84, 10)
                        .addBox(-1.3F, -1.3F, -8.0F, 2.6F, 2.6F, 8.0F, new CubeDeformation(-0.25F)),
                PartPose.offsetAndRotation(-3.5F, -4.5F, -1.0F, 0.35F, -0.18F, -0.12F));
        head.addOrReplaceChild("horn_right", CubeListBuilder.create().texOffs(84, 10).mirror()
                        .addBox(-1.3F, -1.3F, -8.0F, 2.6F, 2.6F, 8.0F, new CubeDeformation(-0.25F)).mirror(false),
                PartPose.offsetAndRotation(3.5F, -4.5F, -1.0F, 0.35F, 0.18F, 0.12F));
        head.addOrReplaceChild("cheek_spike_left", CubeListBuilder.create().texOffs(106, 0)
                        .addBox(0.0F, -0.5F, -3.0F, 4.0F, 1.0F, 3.0F, new CubeDeformation(-0.1F)),
                PartPose.offsetAndRotation(5.0F, -1.0F, -4.0F, 0.0F, 0.15F, -0.25F));
        head.addOrReplaceChild("cheek_spike_right", CubeListBuilder.create().texOffs(106, 0).mirror()
                        .addBox(-4.0F, -0.5F, -3.0F, 4.0F, 1.0F, 3.0F, new CubeDeformation(-0.1F)).mirror(false),
                PartPose.offsetAndRotation(-5.0F, -1.0F, -4.0F, 0.0F, -0.15F, 0.25F));

        // The tail starts at z 0 of its own box and extends backward, so its pivot sits at the
        // rear of the body.
        PartDefinition tail = body.addOrReplaceChild("tail", CubeListBuilder.create()
                        .texOffs(0, 98).addBox(-4.5F, -4.5F, 0.0F, 9.0F, 9.0F, 17.0F, new CubeDeformation(-0.1F)),
                PartPose.offsetAndRotation(0.0F, -1.0F, 11.0F, 0.12F, 0.0F, 0.0F));
        // The second box has zero width, making a flat vertical fin near the tail end; tail_tip
        // starts 16 units back, one unit inside the 17-long tail.
        tail.addOrReplaceChild("tail_tip", CubeListBuilder.create()
                        .texOffs(0, 126).addBox(-2.8F, -2.8F, 0.0F, 5.6F, 5.6F, 19.0F, new CubeDeformation(-0.1F))
                        .texOffs(50, 99).addBox(0.0F, -8.0F, 10.0F, 0.0F, 12.0F, 12.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 0.0F, 16.0F));

        // The second box has zero height, a flat membrane hanging behind the 20-long wing bone.
        PartDefinition wingLeft = body.addOrReplaceChild("wing_left", CubeListBuilder.create()
                        .texOffs(82, 22).addBox(0.0F, -1.5F, -2.0F, 20.0F, 3.0F, 4.0F, new CubeDeformation(-0.1F))
                        .texOffs(72, 32).addBox(2.0F, 0.0F, 1.0F, 18.0F, 0.0F, 21.0F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(6.5F, -5.5F, -6.5F, 0.05F, -0.18F, -0.30F));
        // The tip is placed at x 19 near the end of the bone so the two segments overlap slightly
        // when the wing rotates.
        wingLeft.addOrReplaceChild("wing_left_tip", CubeListBuilder.create()
                        .texOffs(82, 56).addBox(0.0F, -1.0F, -1.5F, 18.0F, 2.0F, 3.0F, new CubeDeformation(-0.1F))
                        .texOffs(76, 62).addBox(0.0F, 0.0F, 0.5F, 18.0F, 0.0F, 19.0F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(19.0F, 0.0F, 1.0F, 0.0F, 0.12F, -0.22F));
        wingLeft.addOrReplaceChild("wing_left_claw", CubeListBuilder.create().texOffs(130, 0)
                        .addBox(0.0F, -0.5F, -0.5F, 5.0F, 1.0F, 1.0F, new CubeDeformation(-0.05F)),
                PartPose.offsetAndRotation(17.0F, 0.0F, 1.0F, 0.0F, 0.0F, -0.45F));

        // Mirrors wing_left: boxes run from -20 to 0 on x, offsets and y/z rotations are negated,
        // and each box is mirrored separately so both reuse the left wing's texture regions.
        PartDefinition wingRight = body.addOrReplaceChild("wing_right", CubeListBuilder.create()
                        .texOffs(82, 22).mirror().addBox(-20.0F, -1.5F, -2.0F, 20.0F, 3.0F, 4.0F, new CubeDeformation(-0.1F)).mirror(false)
                        .texOffs(72, 32).mirror().addBox(-20.0F, 0.0F, 1.0F, 18.0F, 0.0F, 21.0F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-6.5F, -5.5F, -6.5F, 0.05F, 0.18F, 0.30F));
        wingRight.addOrReplaceChild("wing_right_tip", CubeListBuilder.create()
                        .texOffs(82, 56).mirror().addBox(-18.0F, -1.0F, -1.5F, 18.0F, 2.0F, 3.0F, new CubeDeformation(-0.1F)).mirror(false)
                        .texOffs(76, 62).mirror().addBox(-18.0F, 0.0F, 0.5F, 18.0F, 0.0F, 19.0F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-19.0F, 0.0F, 1.0F, 0.0F, -0.12F, 0.22F));
        wingRight.addOrReplaceChild("wing_right_claw", CubeListBuilder.create().texOffs(130, 0).mirror()
                        .addBox(-5.0F, -0.5F, -0.5F, 5.0F, 1.0F, 1.0F, new CubeDeformation(-0.05F)).mirror(false),
                PartPose.offsetAndRotation(-17.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.45F));

        // Right-side legs pass mirror=true and a negated x; back legs differ from front legs only
        // in z.
        addDragonLeg(body, "leg_left_front", 5.6F, 2.0F, -6.5F, false);
        addDragonLeg(body, "leg_right_front", -5.6F, 2.0F, -6.5F, true);
        addDragonLeg(body, "leg_left_back", 5.6F, 2.0F, 7.5F, false);
        addDragonLeg(body, "leg_right_back", -5.6F, 2.0F, 7.5F, true);
        // The 256 by 256 size must cover every texOffs used above, the largest starting at 130 on
        // u and 126 on v.
        return LayerDefinition.create(mesh, 256, 256);
    }

    /**
     * Builds a two-segment leg: an upper box hanging down 10 units and a lower segment with a foot
     * box, attached at the given offset on body.
     */
    private static void addDragonLeg(PartDefinition body, String name, float x, float y, float z, boolean mirror) {
        CubeListBuilder cubes = CubeListBuilder.create().texOffs(130, 10);
        // Mirroring is applied only to the upper box; the lower segment uses unmirrored texture in
        // both cases.
        if (mirror) cubes = cubes.mirror();
        PartDefinition leg = body.addOrReplaceChild(name, cubes.addBox(-2.8F, 0.0F, -2.8F, 5.6F, 10.0F, 5.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offset(x, y, z));
        // Starting at y 9 overlaps the 10-tall upper box by one unit, and the 0.20 rad tilt bends
        // the lower leg; the foot box sits at its base, reaching forward to z -5.5.
        leg.addOrReplaceChild(name + "_lower", CubeListBuilder.create()
                        .texOffs(130, 28).addBox(-2.2F, 0.0F, -2.2F, 4.4F, 10.0F, 4.4F, new CubeDeformation(-0.05F))
                        .texOffs(126, 44).addBox(-3.2F, 9.0F, -5.5F, 6.4F, 2.0F, 7.5F, new CubeDeformation(-0.05F)),
                PartPose.offsetAndRotation(0.0F, 9.0F, 0.5F, 0.20F, 0.0F, 0.0F));
    }

    @Override
    public void setupAnim(DragonTwoRenderState state) {
        // The parent call resets every part to its default pose, so the rotations added below
        // start from the mesh layout rather than last frame's pose.
        super.setupAnim(state);
        // Each apply only changes the pose while its AnimationState is started, so several can
        // stack, for example idle under fly.
        this.idleAnimation.apply(state.idleAnimationState, state.ageInTicks, 1.0F);
        // Walking is driven by distance walked rather than time: 2.0 speeds playback relative to
        // walk position and 2.2 scales walk speed into how strongly the walk keyframes are blended
        // in.
        this.walkAnimation.applyWalk(state.walkAnimationPos, state.walkAnimationSpeed, 2.0F, 2.2F);
        this.flyAnimation.apply(state.flyAnimationState, state.ageInTicks, 1.0F);
        this.biteAnimation.apply(state.biteAnimationState, state.ageInTicks, 1.0F);
        this.roarAnimation.apply(state.roarAnimationState, state.ageInTicks, 1.0F);
        // While bite or roar drive neck and head, the look rotation is skipped so it does not
        // fight their keyframes.
        if (!state.playingAttackAnimation) {
            // Degrees are converted to radians and damped; a 40 degree yaw adds 40 × 0.01745 ×
            // 0.45 ≈ 0.314 rad, about 18 degrees.
            this.head.yRot += state.yRot * Mth.DEG_TO_RAD * 0.45F;
            this.head.xRot += state.xRot * Mth.DEG_TO_RAD * 0.35F;
        }
    }

    /**
     * Definitions are held as static constants and baked per model instance in the constructor.
     */
    private static final class EmbeddedAnimations {
        /**
         * Looping clips begin and end on the same values so the loop has no jump; neck here reads
         * as keyframes (0: -2,0,0), (1.5: 6,8,0), (3: -2,0,0).
         */
        public static final AnimationDefinition IDLE = AnimationDefinition.Builder.withLength(3.0F).looping()
                .addAnimation("body", rot(0,0,0, 0,1.5f,3, 0,0,3, 0,0,0))
                .addAnimation("neck", rot(0,-2,0, 0,1.5f,6, 8,0,3, -2,0,0))
                .addAnimation("head", rot(0,2,-4, 0,1.5f,-4, 6,0,3, 2,-4,0))
                .addAnimation("tail", rot(0,0,-8, 0,1.5f,0, 12,0,3, 0,-8,0))
                .addAnimation("tail_tip", rot(0,0,12, 0,1.5f,0, -18,0,3, 0,12,0))
                .addAnimation("wing_left", rot(0,4,0, -10,1.5f,-6, 0,-18,3, 4,0,-10))
                .addAnimation("wing_right", rot(0,4,0, 10,1.5f,-6, 0,18,3, 4,0,10))
                .build();
        /**
         * Diagonal legs swing in phase: left front and right back share the same sign, and the
         * others run opposite.
         */
        public static final AnimationDefinition WALK = AnimationDefinition.Builder.withLength(1.15F).looping()
                .addAnimation("leg_left_front", rot(0,30,0, 0,.58f,-30, 0,0,1.15f, 30,0,0))
                .addAnimation("leg_right_front", rot(0,-30,0, 0,.58f,30, 0,0,1.15f, -30,0,0))
                .addAnimation("leg_left_back", rot(0,-26,0, 0,.58f,26, 0,0,1.15f, -26,0,0))
                .addAnimation("leg_right_back", rot(0,26,0, 0,.58f,-26, 0,0,1.15f, 26,0,0))
                .addAnimation("body", rot(0,0,0, -3,.58f,0, 0,3,1.15f, 0,0,-3))
                .addAnimation("tail", rot(0,0,-14, 0,.58f,0, 14,0,1.15f, 0,-14,0))
                .build();
        /**
         * Each wing has five keyframes; wing_left reads (0: 10,0,-58), (.24: -10,0,-12), (.48:
         * 8,0,40), (.72: -10,0,-12), (.95: 10,0,-58), a flap that returns to its start.
         */
        public static final AnimationDefinition FLY = AnimationDefinition.Builder.withLength(0.95F).looping()
                .addAnimation("wing_left", rot(0,10,0, -58,.24f,-10, 0,-12,.48f, 8,0,40, .72f,-10,0, -12,.95f,10, 0,-58))
                .addAnimation("wing_right", rot(0,10,0, 58,.24f,-10, 0,12,.48f, 8,0,-40, .72f,-10,0, 12,.95f,10, 0,58))
                .addAnimation("body", rot(0,-14,0, 0,.48f,7, 0,0,.95f, -14,0,0))
                .addAnimation("tail", rot(0,14,-8, 0,.48f,-5, 10,0,.95f, 14,-8,0))
                .build();
        /**
         * Not looping; neck, head and jaw reach rest values at 0.72, while the wings end at a z of
         * ∓10 rather than zero.
         */
        public static final AnimationDefinition BITE = AnimationDefinition.Builder.withLength(0.72F)
                .addAnimation("neck", rot(0,0,0, 0,.2f,-24, 0,0,.42f, 30,0,0, .72f,0,0,0))
                .addAnimation("head", rot(0,0,0, 0,.2f,-20, 0,0,.42f, 38,0,0, .72f,0,0,0))
                .addAnimation("jaw", rot(0,0,0, 0,.2f,42, 0,0,.42f, -5,0,0, .72f,0,0,0))
                .addAnimation("wing_left", rot(0,0,0, -10,.42f,0, 0,-34,.72f, 0,0,-10))
                .addAnimation("wing_right", rot(0,0,0, 10,.42f,0, 0,34,.72f, 0,0,10))
                .build();
        /**
         * Neck, head and jaw hold the same rotation from 0.5 to 1.2, keeping the roar open before
         * easing back by 1.6.
         */
        public static final AnimationDefinition ROAR = AnimationDefinition.Builder.withLength(1.6F)
                .addAnimation("neck", rot(0,0,0, 0,.5f,-36, 0,0,1.2f, -36,0,0, 1.6f,0,0,0))
                .addAnimation("head", rot(0,0,0, 0,.5f,-30, 0,0,1.2f, -30,0,0, 1.6f,0,0,0))
                .addAnimation("jaw", rot(0,0,0, 0,.5f,48, 0,0,1.2f, 48,0,0, 1.6f,0,0,0))
                .addAnimation("wing_left", rot(0,0,0, -10,.5f,-16, 0,-54,1.2f, -16,0,-54, 1.6f,0,0,-10))
                .addAnimation("wing_right", rot(0,0,0, 10,.5f,-16, 0,54,1.2f, -16,0,54, 1.6f,0,0,10))
                .build();

        // Each keyframe is four floats: time, then x/y/z rotation in degrees.
        private static AnimationChannel rot(float... values) {
            // Integer division drops any trailing values that do not fill a whole group of four.
            Keyframe[] frames = new Keyframe[values.length / 4];
            for (int i = 0; i < frames.length; i++) {
                int p = i * 4;
                // degreeVec converts the degree values to radians, and Catmull-Rom gives smooth
                // curves through each keyframe rather than linear steps.
                frames[i] = new Keyframe(values[p], KeyframeAnimations.degreeVec(values[p+1], values[p+2], values[p+3]), AnimationChannel.Interpolations.CATMULLROM);
            }
            return new AnimationChannel(AnimationChannel.Targets.ROTATION, frames);
        }
    }

    /**
     * Bakes a definition against this.root; if baking throws IllegalArgumentException, an empty,
     * non-looping, zero-length definition is baked instead, so construction still succeeds.
     */
    private KeyframeAnimation safeBake(AnimationDefinition source) {
        try {
            return source.bake(this.root);
        } catch (IllegalArgumentException exception) {
            // With no channels, the fallback animation leaves every part untouched when applied.
            return new AnimationDefinition(0.0F, false, Map.of()).bake(this.root);
        }
    }
}
