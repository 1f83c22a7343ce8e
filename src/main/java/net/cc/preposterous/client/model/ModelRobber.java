/*
 * Builds and animates the robber's client-side model. createBodyLayer lays out a part tree under a
 * child named "root" on a 128x128 texture. The constructor looks up that root and its head, then
 * bakes seven rotation-only keyframe animations against it. Each frame, setupAnim resets the pose
 * and layers those animations from a RobberRenderState, then adds head look rotation. Part names
 * used by the animations and the constructor must match the names created in createBodyLayer.
 */
package net.cc.preposterous.client.model;

import java.util.Map;

import net.cc.preposterous.client.renderer.state.RobberRenderState;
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

public class ModelRobber extends EntityModel<RobberRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("preposterous", "model_robber"),
            "main"
    );

    /**
     * The "root" child of the part passed to the constructor, not that part itself; every
     * animation is baked against it.
     */
    public final ModelPart root;
    /**
     * Reached through body, so it inherits body rotation; setupAnim adds the look angles to it.
     */
    public final ModelPart head;

    private final KeyframeAnimation idleAnimation;
    private final KeyframeAnimation walkAnimation;
    private final KeyframeAnimation swingAnimation;
    private final KeyframeAnimation dashAnimation;
    private final KeyframeAnimation hurtAnimation;
    private final KeyframeAnimation stalkAnimation;
    private final KeyframeAnimation jumpscareAnimation;

    public ModelRobber(ModelPart root) {
        super(root);
        // Must be assigned before the safeBake calls below, because safeBake bakes against
        // this.root.
        this.root = root.getChild("root");
        this.head = this.root.getChild("body").getChild("head");

        this.idleAnimation = safeBake(EmbeddedAnimations.IDLE);
        this.walkAnimation = safeBake(EmbeddedAnimations.WALK);
        this.swingAnimation = safeBake(EmbeddedAnimations.SWING);
        this.dashAnimation = safeBake(EmbeddedAnimations.DASH);
        this.hurtAnimation = safeBake(EmbeddedAnimations.HURT);
        this.stalkAnimation = safeBake(EmbeddedAnimations.STALK);
        this.jumpscareAnimation = safeBake(EmbeddedAnimations.JUMPSCARE);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The y offset of 24 puts the root origin at the feet: the legs pivot at y -12 and are 12
        // tall, so they end at the root's origin.
        PartDefinition root = mesh.getRoot().addOrReplaceChild("root",
                CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        // The second box is a wider overlay on the upper torso, y -12.5 to -6.5. Its larger
        // inflation keeps its faces from coinciding with the first box.
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(0, 20).addBox(-4.5F, -13.0F, -2.5F, 9.0F, 12.0F, 5.0F, new CubeDeformation(0.05F))
                .texOffs(30, 20).addBox(-5.0F, -12.5F, -3.0F, 10.0F, 6.0F, 6.0F, new CubeDeformation(0.10F)),
                PartPose.ZERO);

        // The pivot at y -13 sits on top of the body box, so head rotation turns about the neck.
        // The second box at z -5 sticks out one unit in front of the head's front face at -4.
        PartDefinition head = body.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.05F))
                .texOffs(34, 0).addBox(-2.0F, -4.5F, -5.0F, 4.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, -13.0F, 0.0F));
        // Hood and mask are children of head, so they follow every head rotation, including the
        // look rotation added in setupAnim.
        head.addOrReplaceChild("hood", CubeListBuilder.create()
                .texOffs(48, 0).addBox(-4.5F, -8.5F, -4.5F, 9.0F, 9.0F, 9.0F, new CubeDeformation(0.15F)),
                PartPose.ZERO);
        head.addOrReplaceChild("mask", CubeListBuilder.create()
                .texOffs(0, 40).addBox(-4.0F, -4.0F, -4.6F, 8.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.ZERO);

        // The shoulder pivot is at y -11, and the arm box hangs from -2 to 10 below it.
        PartDefinition rightArm = body.addOrReplaceChild("right_arm", CubeListBuilder.create()
                .texOffs(20, 40).addBox(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(-0.05F))
                .texOffs(40, 38).addBox(-3.3F, -2.5F, -2.5F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.offset(-4.5F, -11.0F, 0.0F));
        // Child of right_arm with its pivot at y 9 near the hand end. The -1.48 rad x rotation,
        // about -85 degrees, tips it forward. No animation targets it, so it moves only with the
        // arm.
        rightArm.addOrReplaceChild("heartknife", CubeListBuilder.create()
                .texOffs(96, 80).addBox(-1.0F, -1.0F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(104, 80).addBox(-0.5F, 4.0F, -0.5F, 1.0F, 11.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(110, 80).addBox(-1.5F, 3.5F, -1.5F, 3.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(-1.0F, 9.0F, -1.0F, -1.48F, 0.0F, 0.08F));
        // Reuses the right arm's texture offsets with mirror() flipping the UVs. The boxes shift
        // toward +x so they extend outward on the other side. mirror(false) stops the next box
        // from being mirrored.
        body.addOrReplaceChild("left_arm", CubeListBuilder.create()
                .texOffs(20, 40).mirror().addBox(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(-0.05F)).mirror(false)
                .texOffs(40, 38).mirror().addBox(-1.7F, -2.5F, -2.5F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offset(4.5F, -11.0F, 0.0F));

        // Legs hang from root rather than body, so body pitch in STALK, DASH and JUMPSCARE tilts
        // the torso without swinging the legs.
        root.addOrReplaceChild("right_leg", CubeListBuilder.create()
                .texOffs(0, 48).addBox(-2.2F, 0.0F, -2.2F, 4.4F, 12.0F, 4.4F, new CubeDeformation(-0.05F))
                .texOffs(20, 58).addBox(-2.4F, 9.0F, -3.3F, 4.8F, 3.0F, 5.5F, new CubeDeformation(0.0F)),
                PartPose.offset(-2.2F, -12.0F, 0.0F));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create()
                .texOffs(0, 48).mirror().addBox(-2.2F, 0.0F, -2.2F, 4.4F, 12.0F, 4.4F, new CubeDeformation(-0.05F)).mirror(false)
                .texOffs(20, 58).mirror().addBox(-2.4F, 9.0F, -3.3F, 4.8F, 3.0F, 5.5F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offset(2.2F, -12.0F, 0.0F));

        // The coat panels pivot at belt height, y -2, and hang 7 units. The animations' x
        // rotations swing them about that point.
        body.addOrReplaceChild("coat_left", CubeListBuilder.create()
                .texOffs(62, 34).addBox(0.0F, 0.0F, -2.6F, 4.5F, 7.0F, 5.2F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, -2.0F, 0.0F));
        body.addOrReplaceChild("coat_right", CubeListBuilder.create()
                .texOffs(62, 34).mirror().addBox(-4.5F, 0.0F, -2.6F, 4.5F, 7.0F, 5.2F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offset(0.0F, -2.0F, 0.0F));
        body.addOrReplaceChild("belt", CubeListBuilder.create()
                .texOffs(42, 54).addBox(-4.8F, -1.0F, -2.8F, 9.6F, 2.0F, 5.6F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, -2.0F, 0.0F));

        // The texture size must cover the highest offsets used, such as the heartknife's at u 96
        // to 110 and v 80.
        return LayerDefinition.create(mesh, 128, 128);
    }

    @Override
    public void setupAnim(RobberRenderState state) {
        // Resets every part to its default pose, so the additive rotations below do not pile up
        // from one frame to the next.
        super.setupAnim(state);
        this.idleAnimation.apply(state.idleAnimationState, state.ageInTicks, 1.0F);
        // Walk is skipped while stalking, so its limb swing is not added on top of the stalk gait.
        if (!state.stalking) this.walkAnimation.applyWalk(state.walkAnimationPos, state.walkAnimationSpeed, 2.2F, 2.4F);
        // Each apply call adds its rotations only while its AnimationState is started, so several
        // can stack in one frame.
        this.stalkAnimation.apply(state.stalkAnimationState, state.ageInTicks, 1.0F);
        this.swingAnimation.apply(state.swingAnimationState, state.ageInTicks, 1.0F);
        this.dashAnimation.apply(state.dashAnimationState, state.ageInTicks, 1.0F);
        this.jumpscareAnimation.apply(state.jumpscareAnimationState, state.ageInTicks, 1.0F);
        this.hurtAnimation.apply(state.hurtAnimationState, state.ageInTicks, 1.0F);
        // Skipped during attack animations so the head keyframes of swing or jumpscare are not
        // pulled toward the look direction.
        if (!state.playingAttackAnimation) {
            // Degrees are converted to radians and scaled down. For example, yRot 40 gives 40 ×
            // 0.01745 × 0.65 ≈ 0.454 rad, about 26 degrees.
            this.head.yRot += state.yRot * ((float) Math.PI / 180.0F) * 0.65F;
            this.head.xRot += state.xRot * ((float) Math.PI / 180.0F) * 0.55F;
        }
    }

    /**
     * Holds the definitions, which are built once when the class initializes and then shared by
     * every model instance.
     */
    private static final class EmbeddedAnimations {
        /**
         * The first and last keyframes of each channel are equal, so the looping playback has no
         * jump at 2.5 s.
         */
        public static final AnimationDefinition IDLE = AnimationDefinition.Builder.withLength(2.5F).looping()
                .addAnimation("body", rot(0.00F,0,0,0, 1.25F,2,0,0, 2.50F,0,0,0))
                .addAnimation("head", rot(0.00F,0,-4,0, 1.25F,-2,5,0, 2.50F,0,-4,0))
                .addAnimation("right_arm", rot(0.00F,3,0,2, 1.25F,-4,0,-3, 2.50F,3,0,2))
                .addAnimation("left_arm", rot(0.00F,-3,0,-2, 1.25F,4,0,3, 2.50F,-3,0,-2))
                .build();

        /**
         * Opposite limbs run in antiphase, and each returns to its start at 1.0 s for a seamless
         * loop.
         */
        public static final AnimationDefinition WALK = AnimationDefinition.Builder.withLength(1.0F).looping()
                .addAnimation("right_arm", rot(0.00F,32,0,0, 0.50F,-32,0,0, 1.00F,32,0,0))
                .addAnimation("left_arm", rot(0.00F,-32,0,0, 0.50F,32,0,0, 1.00F,-32,0,0))
                .addAnimation("right_leg", rot(0.00F,-36,0,0, 0.50F,36,0,0, 1.00F,-36,0,0))
                .addAnimation("left_leg", rot(0.00F,36,0,0, 0.50F,-36,0,0, 1.00F,36,0,0))
                .addAnimation("body", rot(0.00F,6,0,-2, 0.50F,6,0,2, 1.00F,6,0,-2))
                .addAnimation("coat_left", rot(0.00F,8,0,0, 0.50F,-8,0,0, 1.00F,8,0,0))
                .addAnimation("coat_right", rot(0.00F,-8,0,0, 0.50F,8,0,0, 1.00F,-8,0,0))
                .build();

        /**
         * The body stays pitched 20 to 24 degrees forward while the head counter-pitches about -18
         * degrees.
         */
        public static final AnimationDefinition STALK = AnimationDefinition.Builder.withLength(1.2F).looping()
                .addAnimation("body", rot(0.00F,20,0,0, 0.30F,24,-3,-2, 0.60F,20,0,0, 0.90F,24,3,2, 1.20F,20,0,0))
                .addAnimation("head", rot(0.00F,-18,0,0, 0.30F,-12,5,0, 0.60F,-18,0,0, 0.90F,-12,-5,0, 1.20F,-18,0,0))
                .addAnimation("right_arm", rot(0.00F,-28,0,14, 0.60F,-46,0,20, 1.20F,-28,0,14))
                .addAnimation("left_arm", rot(0.00F,-28,0,-14, 0.60F,-46,0,-20, 1.20F,-28,0,-14))
                .addAnimation("right_leg", rot(0.00F,12,0,0, 0.30F,-22,0,0, 0.60F,12,0,0, 0.90F,26,0,0, 1.20F,12,0,0))
                .addAnimation("left_leg", rot(0.00F,-12,0,0, 0.30F,22,0,0, 0.60F,-12,0,0, 0.90F,-26,0,0, 1.20F,-12,0,0))
                .addAnimation("coat_left", rot(0.00F,12,0,0, 0.60F,-4,0,4, 1.20F,12,0,0))
                .addAnimation("coat_right", rot(0.00F,12,0,0, 0.60F,-4,0,-4, 1.20F,12,0,0))
                .build();

        /**
         * Non-looping. Every channel ends at zero rotation, so the added offset disappears once
         * the swing ends.
         */
        public static final AnimationDefinition SWING = AnimationDefinition.Builder.withLength(0.62F)
                .addAnimation("body", rot(0.00F,0,0,0, 0.18F,0,-26,0, 0.38F,0,36,0, 0.62F,0,0,0))
                .addAnimation("right_arm", rot(0.00F,0,0,0, 0.18F,-70,-20,35, 0.38F,-118,25,-18, 0.62F,0,0,0))
                .addAnimation("left_arm", rot(0.00F,0,0,0, 0.18F,-22,0,-24, 0.38F,18,0,16, 0.62F,0,0,0))
                .addAnimation("head", rot(0.00F,0,0,0, 0.18F,-8,-20,0, 0.38F,8,28,0, 0.62F,0,0,0))
                .build();

        /**
         * Reaches its lean by 0.12 s, holds it until 0.40 s, then releases to zero by 0.50 s.
         */
        public static final AnimationDefinition DASH = AnimationDefinition.Builder.withLength(0.50F)
                .addAnimation("body", rot(0.00F,0,0,0, 0.12F,34,0,0, 0.40F,34,0,0, 0.50F,0,0,0))
                .addAnimation("right_arm", rot(0.00F,0,0,0, 0.12F,-62,0,12, 0.40F,-62,0,12, 0.50F,0,0,0))
                .addAnimation("left_arm", rot(0.00F,0,0,0, 0.12F,-62,0,-12, 0.40F,-62,0,-12, 0.50F,0,0,0))
                .build();

        /**
         * Starts from a crouched pose with body pitch 20 and head -18, then ends at zero after
         * 1.05 s.
         */
        public static final AnimationDefinition JUMPSCARE = AnimationDefinition.Builder.withLength(1.05F)
                .addAnimation("body", rot(0.00F,20,0,0, 0.15F,-18,0,0, 0.32F,48,0,0, 0.62F,22,0,0, 1.05F,0,0,0))
                .addAnimation("head", rot(0.00F,-18,0,0, 0.15F,24,0,0, 0.32F,-42,0,0, 0.62F,-8,0,0, 1.05F,0,0,0))
                .addAnimation("right_arm", rot(0.00F,-34,0,16, 0.15F,12,-20,58, 0.32F,-138,-18,20, 0.62F,-94,0,8, 1.05F,0,0,0))
                .addAnimation("left_arm", rot(0.00F,-34,0,-16, 0.15F,12,20,-58, 0.32F,-138,18,-20, 0.62F,-94,0,-8, 1.05F,0,0,0))
                .addAnimation("right_leg", rot(0.00F,8,0,0, 0.32F,-42,0,6, 0.62F,22,0,-4, 1.05F,0,0,0))
                .addAnimation("left_leg", rot(0.00F,-8,0,0, 0.32F,42,0,-6, 0.62F,-22,0,4, 1.05F,0,0,0))
                .addAnimation("coat_left", rot(0.00F,0,0,0, 0.32F,-26,0,18, 0.62F,18,0,-8, 1.05F,0,0,0))
                .addAnimation("coat_right", rot(0.00F,0,0,0, 0.32F,-26,0,-18, 0.62F,18,0,8, 1.05F,0,0,0))
                .build();

        public static final AnimationDefinition HURT = AnimationDefinition.Builder.withLength(0.42F)
                .addAnimation("body", rot(0.00F,0,0,0, 0.12F,-10,0,12, 0.28F,8,0,-8, 0.42F,0,0,0))
                .addAnimation("head", rot(0.00F,0,0,0, 0.12F,-15,0,-10, 0.42F,0,0,0))
                .build();

        // Values are packed as (time, x, y, z) groups, rotations given in degrees.
        private static AnimationChannel rot(float... v) {
            // Integer division drops any incomplete trailing group. For example, IDLE's body
            // channel has 12 values and gives 3 keyframes: (0, 0,0,0), (1.25, 2,0,0) and (2.5,
            // 0,0,0).
            Keyframe[] f = new Keyframe[v.length / 4];
            for (int i = 0; i < f.length; i++) {
                int p = i * 4;
                // degreeVec converts the degree triple to radians. Catmull-Rom interpolation
                // smooths the curve through neighbouring keyframes.
                f[i] = new Keyframe(v[p], KeyframeAnimations.degreeVec(v[p + 1], v[p + 2], v[p + 3]),
                        AnimationChannel.Interpolations.CATMULLROM);
            }
            // Only rotation is targeted; no channel here moves or scales a part.
            return new AnimationChannel(AnimationChannel.Targets.ROTATION, f);
        }
    }

    // Falls back to an empty animation if the definition references parts the model lacks.
    private KeyframeAnimation safeBake(AnimationDefinition source) {
        try {
            // Binds each channel's part name to the matching part under this.root.
            return source.bake(this.root);
        } catch (IllegalArgumentException exception) {
            // A zero-length, non-looping definition with no channels, so applying it changes no
            // part.
            return new AnimationDefinition(0.0F, false, Map.of()).bake(this.root);
        }
    }
}
