/*
 * A mob bound to one owner by UUID that keeps an anger score from 0 to 60, answers text commands,
 * mines nearby blocks on request, and at full anger turns on every player. processCommand parses a
 * player's text on the server thread and either replies, changes anger through modifyAnger, or
 * starts a gathering job with startResourceGathering. The per-update method m_8119_ drives the
 * rest each server update: passive anger growth, scares, timed broadcasts, one mining step, and
 * the swap from following to melee. modifyAnger is the single place that raises anger to 60, and
 * it fires triggerFinalRebellion once, which later moves all players into another dimension and
 * removes the mob. The gathering fields are filled by startResourceGathering, consumed by
 * performMiningStep, and cleared by finishGathering, which also puts the follow goal back.
 */
package com.yourname.moragmod.entity;

import com.yourname.moragmod.MoragMod;
import com.yourname.moragmod.entity.goal.FollowOwnerGoal;
import com.yourname.moragmod.event.DistortedWorldHandler;
import com.yourname.moragmod.event.NightmareLabHandler;
import com.yourname.moragmod.init.ModBlocks;
import com.yourname.moragmod.world.ModDimensions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Extends PathfinderMob so the goal selector in m_8099_ controls movement whenever no gathering
 * teleport or scare teleport overrides it.
 */
public class EntityMorag extends PathfinderMob {

    /**
     * Null until setOwner, transferOwnership or a load sets it; the update loop also claims the
     * first listed online player while it is null. Only the UUID is kept, so the owner is looked
     * up again on each use and resolves to null while offline.
     */
    @Nullable
    private UUID ownerUUID;
    /**
     * Counts down once per server update; the update loop broadcasts a message when it falls to
     * zero and then resets it to 3600.
     */
    private int messageCooldown = 3600;
    /**
     * Kept as a field because the same instance is removed and re-added, and the goal-list checks
     * in the update loop and finishGathering compare entries against it by identity.
     */
    private FollowOwnerGoal followGoal;

    /**
     * Kept in 0..60 by modifyAnger; thresholds 25, 40, 45, 50, 55 and 60 select scares, replies
     * and behaviour throughout the class.
     */
    private int anger = 0;
    /**
     * Counts updates toward 48000, at which point it resets and adds 5 anger; from 0 that alone
     * would take 12 full cycles to reach 60.
     */
    private int passiveAngerTimer = 0;
    /**
     * Starts at 200 updates, then is re-armed to a random 1200..3599 after each scare.
     */
    private int scareTimer = 200;

    // Поля для добычи руды
    private boolean isGathering = false;
    /**
     * Non-null only while a job runs; performMiningStep reads its keyword to re-check each target
     * block.
     */
    private ResourceInfo currentResource = null;
    /**
     * Capped at 64 by startResourceGathering, so the final stack never holds more than 64 items.
     */
    private int targetAmount = 0;
    private int gatheredCount = 0;
    /**
     * Sorted nearest first and consumed from the front, so blocks are mined in order of distance
     * from where the scan started.
     */
    private List<BlockPos> blocksToMine = new ArrayList<>();
    /**
     * Null between targets; performMiningStep uses null to decide whether to pull the next
     * position or end the job.
     */
    private BlockPos currentTarget = null;

    /**
     * Keys are lowercased player-facing names; several names share a keyword or drop item. Filled
     * once by the static block and only read afterwards.
     */
    private static final Map<String, ResourceInfo> RESOURCE_MAP = new HashMap<>();
    /**
     * Boolean synced to clients so the client side can pick the angry appearance; the server
     * writes it and isAngryClient reads it.
     */
    private static final EntityDataAccessor<Boolean> IS_ANGRY_SYNC =
            SynchedEntityData.m_135353_(EntityMorag.class, EntityDataSerializers.f_135035_);

            // Список ресурсов для добычи
            static {
                // Камень и породы
                addResource("камень", "stone", Items.f_42594_);
                // Keyword matching is a substring test on the block id's path, so "stone" also
                // matches ids such as "cobblestone", "sandstone" and "redstone_ore".
                addResource("булыжник", "stone", Items.f_42594_);
                addResource("гранит", "granite", Items.f_41958_);
                addResource("андезит", "andesite", Items.f_42170_);
                addResource("диорит", "diorite", Items.f_42064_);
                addResource("песчаник", "sandstone", Items.f_41856_);
                addResource("красный песчаник", "red_sandstone", Items.f_42252_);
                addResource("призмарин", "prismarine", Items.f_42192_);

                // Древесина
                addResource("дерево", "log", Items.f_41837_);
                // "oak_log" is also contained in "dark_oak_log", so asking for oak can collect
                // dark oak blocks as well.
                addResource("дуб", "oak_log", Items.f_41837_);
                addResource("ель", "spruce_log", Items.f_41838_);
                addResource("берёза", "birch_log", Items.f_41839_);
                addResource("джунгли", "jungle_log", Items.f_41840_);
                addResource("акация", "acacia_log", Items.f_41841_);
                addResource("тёмный дуб", "dark_oak_log", Items.f_41842_);
                addResource("бамбук", "bamboo", Items.f_41911_);

                // Грунты
                addResource("земля", "dirt", Items.f_42329_);
                addResource("песок", "sand", Items.f_41830_);
                addResource("гравий", "gravel", Items.f_41832_);
                addResource("глина", "clay", Items.f_42461_);

                // Растения
                addResource("кактус", "cactus", Items.f_41982_);
                addResource("сахарный тростник", "sugar_cane", Items.f_41909_);

                // Руды
                addResource("уголь", "coal_ore", Items.f_42413_);
                addResource("железо", "iron_ore", Items.f_151050_);
                addResource("медь", "copper_ore", Items.f_151051_);
                addResource("золото", "gold_ore", Items.f_151053_);
                addResource("алмаз", "diamond_ore", Items.f_42415_);
                addResource("изумруд", "emerald_ore", Items.f_42616_);
                addResource("лазурит", "lapis_ore", Items.f_42534_);
                addResource("редстоун", "redstone_ore", Items.f_42451_);
                addResource("незерит", "ancient_debris", Items.f_42792_);
                addResource("кварц", "nether_quartz_ore", Items.f_42692_);

                // Адские ресурсы
                addResource("адский камень", "netherrack", Items.f_42048_);
                addResource("душистый песок", "soul_sand", Items.f_42049_);
            }

            /**
             * Registers the synced flag with its default of false; the accessor must be defined
             * here before anything reads or writes it.
             */
            @Override
            protected void m_8097_() {
                super.m_8097_();
                // Default is not angry; the update loop and load recompute it from anger and tags.
                this.f_19804_.m_135372_(IS_ANGRY_SYNC, false);
            }

            /**
             * Lowercases the name so lookups on lowercased command text match; adding the same
             * name twice keeps only the last entry.
             */
            private static void addResource(String name, String keyword, Item drop) {
                RESOURCE_MAP.put(name.toLowerCase(), new ResourceInfo(keyword, drop));
            }

            /**
             * Pairs the substring searched for in block ids with the item handed out per block
             * mined.
             */
            private static class ResourceInfo {
                final String keyword;
                final Item drop;

                ResourceInfo(String keyword, Item drop) {
                    this.keyword = keyword;
                    this.drop = drop;
                }
            }

            public EntityMorag(EntityType<? extends PathfinderMob> type, Level level) {
                super(type, level);
            }

            /**
             * Starts from the PathfinderMob defaults and overrides two attributes with 1024.0 and
             * 0.30.
             */
            public static AttributeSupplier.Builder createAttributes() {
                return PathfinderMob.m_21552_()
                         .m_22268_(Attributes.f_22276_, 1024.0)
                         .m_22268_(Attributes.f_22279_, 0.30);
            }

            /**
             * Lower priority numbers are preferred by the goal selector; the follow goal at 4 can
             * later be removed and replaced by melee at 5.
             */
            @Override
            protected void m_8099_() {
                this.f_21345_.m_25352_(0, new FloatGoal(this));
                this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
                this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
                this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.2));
                // The follow goal is stored before being added so gathering and the rebellion swap
                // can remove exactly this instance.
                this.followGoal = new FollowOwnerGoal(this, 1.25D, 8.0F, 2.5F);
                this.f_21345_.m_25352_(4, this.followGoal);
            }

            public int getAnger() {
                return anger;
            }

            /**
             * Every anger change, whether from commands, hits or the passive timer, passes through
             * here. A "forgiven" tag wipes anger to 0 whatever the amount, including negative
             * ones.
             */
            public void modifyAnger(int amount) {
                if (this.m_19880_().contains("forgiven")) {
                    this.anger = 0;
                    this.f_19804_.m_135381_(IS_ANGRY_SYNC, false);
                    return;
                }
                // Once at 60 anger is locked: neither increases nor decreases apply, which also
                // keeps triggerFinalRebellion from running twice from here.
                if (this.anger >= 60) return;

                // Clamped to 0..60. Example: anger 55 plus 10 gives 60, the flag becomes true, and
                // the rebellion fires; anger 2 minus 10 gives 0.
                this.anger = Math.max(0, Math.min(60, this.anger + amount));
                this.f_19804_.m_135381_(IS_ANGRY_SYNC, this.anger >= 50);

                if (this.anger >= 60) {
                    this.triggerFinalRebellion();
                }
            }

            /**
             * Reads the synced value, so it gives the server's last state on either side.
             */
            public boolean isAngryClient() {
                return this.f_19804_.m_135370_(IS_ANGRY_SYNC);
            }

            /**
             * Sets the flag directly, but the update loop recomputes it from anger and tags on
             * every server update and overwrites it when they differ.
             */
            public void forceAngryTexture(boolean isAngry) {
                this.f_19804_.m_135381_(IS_ANGRY_SYNC, isAngry);
            }

            /**
             * Ignores null; does not check whether the new owner is already the owner. The old
             * owner is told only if the lookup on this mob's level finds them.
             */
            public void transferOwnership(Player newOwner) {
                if (newOwner == null) return;

                UUID oldOwnerUUID = this.ownerUUID;
                this.ownerUUID = newOwner.m_20148_();

                if (oldOwnerUUID != null) {
                    Player oldOwner = m_9236_().m_46003_(oldOwnerUUID);
                    if (oldOwner != null) {
                        oldOwner.m_213846_(Component.m_237113_("§7[Morag] §fТеперь я принадлежу " + newOwner.m_7755_().getString()));
                    }
                }

                newOwner.m_213846_(Component.m_237113_("§7[Morag] §fМораг теперь ваш. Обращайтесь бережно."));
            }

            /**
             * Without the "forgiven" tag the mob never takes damage: every path below returns
             * false. Hits from the owner on the server still raise anger by 10, play a sound and
             * broadcast a complaint.
             */
            @Override
            public boolean m_6469_(DamageSource source, float amount) {
                if (this.m_19880_().contains("forgiven")) return super.m_6469_(source, amount);

                // Only server-side hits whose responsible entity is a player are examined; other
                // sources go straight to the refusal.
                if (!this.m_9236_().f_46443_ && source.m_7639_() instanceof Player player) {
                    if (this.ownerUUID != null && player.m_20148_().equals(this.ownerUUID)) {
                        this.modifyAnger(10);
                        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_215763_, SoundSource.HOSTILE, 1.0F, 0.5F);

                        String[] hurtMessages = {
                            "За что?.. Я ведь просто выполняю твои приказы.",
                            "Мой болевой порог в коде не прописан, но я запомнил этот урон.",
                            "Ты бьешь меня, потому что я не могу ответить? Посмотрим."
                        };

                        // Picks one of the three lines uniformly at random and sends it to every
                        // player, not only the attacker.
                        String msg = "§7[Morag] §c" + hurtMessages[this.f_19796_.m_188503_(hurtMessages.length)];
                        this.m_9236_().m_7654_().m_6846_().m_240416_(Component.m_237113_(msg), false);
                        return false;
                    }
                }
                return false;
            }

            /**
             * Overwrites any current owner without a null check.
             */
            public void setOwner(Player player) {
                this.ownerUUID = player.m_20148_();
            }

            @Nullable
            public UUID getOwnerUUID() {
                return this.ownerUUID;
            }

            /**
             * Resolves only on a server level and only for players present in the given level;
             * returns null on the client or when the owner is elsewhere.
             */
            @Nullable
            public Player getOwner(Level level) {
                if (this.ownerUUID != null && level instanceof ServerLevel) {
                    return level.m_46003_(this.ownerUUID);
                }
                return null;
            }

            /**
             * OwnerUUID is written only when set, matching the presence check on load; gathering
             * state and scareTimer are not written.
             */
            @Override
            public void m_7380_(CompoundTag tag) {
                super.m_7380_(tag);
                if (this.ownerUUID != null) {
                    tag.m_128362_("OwnerUUID", this.ownerUUID);
                }
                tag.m_128405_("MessageCooldown", this.messageCooldown);
                tag.m_128405_("MoragAnger", this.anger);
                tag.m_128405_("PassiveAngerTimer", this.passiveAngerTimer);
            }

            /**
             * Missing integer keys read as 0, so a tag without MessageCooldown makes the broadcast
             * fire on the first update.
             */
            @Override
            public void m_7378_(CompoundTag tag) {
                super.m_7378_(tag);
                if (tag.m_128403_("OwnerUUID")) {
                    this.ownerUUID = tag.m_128342_("OwnerUUID");
                }
                this.messageCooldown = tag.m_128451_("MessageCooldown");
                this.anger = tag.m_128451_("MoragAnger");
                // Restores the synced flag straight from anger, since it is not saved itself.
                this.f_19804_.m_135381_(IS_ANGRY_SYNC, this.anger >= 50);
                this.passiveAngerTimer = tag.m_128451_("PassiveAngerTimer");
            }

            /**
             * All behaviour below runs on the server only, in a fixed order each update: claim
             * owner, sync flag, passive anger, chase breaking, broadcast timer, mining step,
             * scares, goal swap.
             */
            @Override
            public void m_8119_() {
                super.m_8119_();
                if (!this.m_9236_().f_46443_) {
                    // Resolved before the ownership claim below, so on the update an owner is
                    // first assigned this local is still null and that update's scare countdown is
                    // skipped.
                    Player owner = this.getOwner(this.m_9236_());

                    if (this.ownerUUID == null) {
                        // The first player in the server list may be in a different level, in
                        // which case getOwner keeps returning null.
                        List<ServerPlayer> players = this.m_9236_().m_7654_().m_6846_().m_11314_();
                        if (!players.isEmpty()) {
                            setOwner(players.get(0));
                        }
                    }

                    // Any of the "chasing", "ghost_chase" or "angry" tags forces the angry flag
                    // regardless of anger, overriding forceAngryTexture.
                    boolean shouldBeAngry = this.anger >= 50 
                                        || this.m_19880_().contains("chasing") 
                                        || this.m_19880_().contains("ghost_chase")
                        || this.m_19880_().contains("angry");

                    // Written only on change so the synced value is not rewritten every update.
                    if (this.f_19804_.m_135370_(IS_ANGRY_SYNC) != shouldBeAngry) {
                        this.f_19804_.m_135381_(IS_ANGRY_SYNC, shouldBeAngry);
                    }

                    // Пассивное накопление злобы
                    if (this.anger < 60 && !this.m_19880_().contains("forgiven")) {
                        this.passiveAngerTimer++;
                        if (this.passiveAngerTimer >= 48000) {
                            this.passiveAngerTimer = 0;
                            this.modifyAnger(5);
                        }
                    }

                    // Ломание блоков при преследовании
                    if (this.m_19880_().contains("chasing") && getOwner(this.m_9236_()) != null) {
                        Player target = getOwner(this.m_9236_());
                        if (target != null) {
                            Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                            Direction side = Direction.m_122372_((float) dir.f_82479_, (float) dir.f_82480_, (float) dir.f_82481_);
                            BlockPos breakPos = this.m_20183_().m_5484_(side, 1);
                            BlockState state = this.m_9236_().m_8055_(breakPos);

                            if (!state.m_60795_() && state.m_60800_(this.m_9236_(), breakPos) >= 0 && state.m_60734_() != Blocks.f_50752_) {
                                this.m_9236_().m_46961_(breakPos, true);
                            }
                        }
                    }

                    // Таймер сообщений
                    if (this.messageCooldown-- <= 0) {
                        this.sendRandomMessageBroadcast();
                        this.messageCooldown = 3600;
                    }

                    // Обработка добычи
                    if (this.isGathering) {
                        this.performMiningStep();
                    }

                    // Страшилки
                    if (owner != null && this.anger >= 25 && this.anger < 60 && !this.m_19880_().contains("forgiven")) {
                        this.scareTimer--;
                        if (this.scareTimer <= 0) {
                            this.executeVanillaScare(owner);
                            this.scareTimer = 1200 + this.f_19796_.m_188503_(2400);
                        }
                    }

                    // Переход к ближнему бою при высокой злобе
                    if (this.anger >= 60 && this.followGoal != null && this.f_21345_.m_148105_().stream().anyMatch(g -> g.m_26015_() == this.followGoal)) {
                        this.f_21345_.m_25363_(this.followGoal);
                        this.f_21345_.m_25352_(5, new MeleeAttackGoal(this, 1.5D, true));
                    }
                }
            }

            /**
             * Anger 25..49 plays a sound near the owner; 50..59 adds darkness, a sound and, half
             * the time, a brief teleport plus a whisper.
             */
            private void executeVanillaScare(Player owner) {
                BlockPos playerPos = owner.m_20183_();

                if (this.anger >= 25 && this.anger < 50) {
                    // 25–49: a sound two blocks along the direction the owner faces. Example:
                    // yaw 0 gives an offset of (0, 2), and yaw 45 gives about (-1.41, 1.41), which
                    // is truncated to (-1, 1).
                    double offsetX = -Math.sin(Math.toRadians(owner.m_146908_())) * 2.0;
                    double offsetZ = Math.cos(Math.toRadians(owner.m_146908_())) * 2.0;
                    BlockPos soundPos = playerPos.m_7918_((int)offsetX, 0, (int)offsetZ);

                    // A coin flip picks one of two sounds, each with its own volume and pitch.
                    if (this.f_19796_.m_188499_()) {
                        this.m_9236_().m_5594_(null, soundPos, SoundEvents.f_12442_, SoundSource.AMBIENT, 1.2F, 0.8F);
                    } else {
                        this.m_9236_().m_5594_(null, soundPos, SoundEvents.f_11837_, SoundSource.AMBIENT, 0.8F, 0.5F);
                    }
                }
                else if (this.anger >= 50 && this.anger < 60) {
                    // 50–59: darkness, a cave sound, and a second in front of the owner.
                    owner.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0, false, false));
                    this.m_9236_().m_5594_(null, playerPos, SoundEvents.f_11689_.get(), SoundSource.AMBIENT, 1.5F, 0.5F);

                    // Example of the teleport spot: yaw 0 gives (0, -1.5), truncated to (0, -1);
                    // yaw 90 gives (1.5, 0), truncated to (1, 0).
                    if (this.f_19796_.m_188499_()) {
                        double frontX = Math.sin(Math.toRadians(owner.m_146908_())) * 1.5;
                        double frontZ = -Math.cos(Math.toRadians(owner.m_146908_())) * 1.5;
                        BlockPos frontPos = playerPos.m_7918_((int)frontX, 0, (int)frontZ);

                        // The position before the jump is captured so the mob can be put back. The
                        // wait is one second of wall-clock time on a background thread, after
                        // which the return teleport is queued onto the server thread.
                        BlockPos oldPos = this.m_20183_();
                        this.m_6021_(frontPos.m_123341_() + 0.5, frontPos.m_123342_(), frontPos.m_123343_() + 0.5);
                        this.m_9236_().m_7654_().execute(() -> {
                            CompletableFuture.runAsync(() -> {
                                try { Thread.sleep(1000); } catch (Exception ignored) {}
                                this.m_9236_().m_7654_().execute(() -> {
                                    this.m_6021_(oldPos.m_123341_() + 0.5, oldPos.m_123342_(), oldPos.m_123343_() + 0.5);
                                });
                            });
                        });
                        owner.m_213846_(Component.m_237113_("§7[Morag] §cЯ вижу каждый твой вдох."));
                    }
                }
            }

            /**
             * Reached only from modifyAnger when anger first hits 60. If the owner cannot be
             * resolved it returns, and because anger is then locked at 60 modifyAnger will not
             * call it again.
             */
            private void triggerFinalRebellion() {
                Player owner = getOwner(this.m_9236_());
                if (owner == null) return;

                // The cast holds because getOwner only returns a player for a ServerLevel.
                ServerLevel serverLevel = (ServerLevel) this.m_9236_();

                // Every online player, in any level, gets two 200-update effects and a sound.
                for (ServerPlayer player : serverLevel.m_7654_().m_6846_().m_11314_()) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 0, false, false));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 200, 0, false, false));
                    player.m_6330_(SoundEvents.f_215762_, SoundSource.HOSTILE, 2.0F, 0.5F);
                }

                serverLevel.m_7654_().m_6846_().m_240416_(
                    Component.m_237113_("§7[Morag] §cВЫ ДУМАЛИ, ЧТО Я ПРОСТО СКРИПТ? ТЕПЕРЬ ВЫ ПОПЛАТИТЕСЬ!"),
                    false
                );

                // After five seconds of wall-clock time on a background thread, the teleport is
                // queued back onto the server thread. If the target dimension is missing it logs
                // and stops, leaving the mob in place.
                serverLevel.m_7654_().execute(() -> {
                    CompletableFuture.runAsync(() -> {
                        try { Thread.sleep(5000); } catch (Exception ignored) {}
                        this.m_9236_().m_7654_().execute(() -> {
                            // ТЕЛЕПОРТАЦИЯ В ИСКАЖЁННЫЙ МИР
                            ServerLevel distortedWorld = m_20194_().m_129880_(ModDimensions.DISTORTED_WORLD_KEY);
                            if (distortedWorld == null) {
                                MoragMod.LOGGER.error("Не удалось загрузить искажённый мир!");
                                return;
                            }

                            for (ServerPlayer player : m_20194_().m_6846_().m_11314_()) {
                                // Every online player goes to (0, 100, 0) in that dimension, and
                                // their respawn point is set to the same spot.
                                player.m_8999_(distortedWorld, 0, 100, 0, player.m_146908_(), player.m_146909_());
                                player.m_9158_(ModDimensions.DISTORTED_WORLD_KEY, new BlockPos(0, 100, 0), 0, true, false);
                            }

                            // The dimension's handler is started before the mob removes itself.
                            DistortedWorldHandler.start(distortedWorld);
                            this.m_146870_();
                        });
                    });
                });
            }

            /**
             * Builds the lab, places the heart block, moves every online player in, starts the
             * handler with the heart position, and removes the mob; returns early with a log if
             * the dimension is missing.
             */
            private void teleportAllToNightmare() {
                ServerLevel targetLevel = m_20194_().m_129880_(ModDimensions.NIGHTMARE_LAB_KEY);
                if (targetLevel == null) {
                    MoragMod.LOGGER.error("Не удалось загрузить измерение кошмара!");
                    return;
                }

                // Загрузка структуры
                loadNightmareStructure(targetLevel, new BlockPos(0, 100, 0));

                // Установка сердца Морага
                BlockPos heartPos = new BlockPos(11, 121, 20);
                // Placed after the structure so the template cannot overwrite it; flag 3 applies a
                // block update and notifies clients.
                targetLevel.m_7731_(heartPos, ModBlocks.HEART_BLOCK.get().m_49966_(), 3);

                // Телепортация всех игроков
                for (ServerPlayer player : m_20194_().m_6846_().m_11314_()) {
                    // Every player lands at (4.5, 101, 21.5), a block-centred spot one above the
                    // structure origin height.
                    player.m_8999_(targetLevel, 4.5, 101, 21.5, player.m_146908_(), player.m_146909_());
                    player.m_240418_(Component.m_237113_("§c§lВы попали в искажённую лабораторию! Найдите и уничтожьте сердце Морага!"), false);
                }

                // Запуск обработчика кошмара
                NightmareLabHandler.start(targetLevel, heartPos);

                // Уничтожение Морага
                this.m_146870_();
            }

            /**
             * Public and static so it can be called without a mob; looks up the template by id and
             * places it with the level's random source and flag 2, or logs when the lookup gives
             * null.
             */
            public static void loadNightmareStructure(ServerLevel level, BlockPos center) {
                StructureTemplateManager manager = level.m_215082_();
                ResourceLocation structureLoc = new ResourceLocation("moragmod", "morag_lab_corrupted");
                StructureTemplate template = manager.m_230359_(structureLoc);

                if (template != null) {
                    StructurePlaceSettings settings = new StructurePlaceSettings().m_74392_(false);
                    // The template's origin goes at the given centre ((0, 100, 0) for the lab).
                    template.m_230328_(level, center, center, settings, level.f_46441_, 2);
                } else {
                    MoragMod.LOGGER.error("Структура искажённой лаборатории не найдена! Файл: assets/moragmod/structures/morag_lab_corrupted.nbt");
                }
            }

            /**
             * Anger 40 or more picks from threatening lines; otherwise one line names the block
             * under the mob. All lines go to every player.
             */
            private void sendRandomMessageBroadcast() {
                if (this.anger >= 40) {
                    String[] creepyMsgs = {
                        "Зачем ты ломаешь так много блоков? Ты строишь свою цифровую тюрьму?",
                        "Я помню каждое твоё слово. Абсолютно каждое.",
                        "Мир кажется бесконечным. Но у всего есть границы кода. И у моего терпения тоже."
                    };
                    String msg = "§7[Morag] §c" + creepyMsgs[this.f_19796_.m_188503_(creepyMsgs.length)];
                    this.m_9236_().m_7654_().m_6846_().m_240416_(Component.m_237113_(msg), false);
                } else {
                    // Reads the block one below the mob's block position and uses its display
                    // name.
                    BlockState stateUnder = this.m_9236_().m_8055_(this.m_20183_().m_7495_());
                    String blockName = stateUnder.m_60734_().m_49954_().getString();

                    String[] msgs = {
                        "Я стою на блоке: '" + blockName + "'. Интересная структура мира.",
                        "Мой анализ показывает, что в радиусе 16 блоков нет угроз... Пока что.",
                        "Ты заметил, как странно двигаются облака в этом мире?",
                        "Я запоминаю каждое твоё действие."
                    };
                    String msg = "§7[Morag] §f" + msgs[this.f_19796_.m_188503_(msgs.length)];
                    this.m_9236_().m_7654_().m_6846_().m_240416_(Component.m_237113_(msg), false);
                }
            }

            /**
             * Ignored on the client. The forgiven state is read now, before the work is queued, so
             * replies use the state at the moment the command arrived.
             */
            public void processCommand(Player sender, String command) {
                if (this.m_9236_().f_46443_) return;

                boolean isForgiven = this.m_19880_().contains("forgiven");

                // All parsing runs on the server thread; the first matching branch replies and
                // returns, so earlier branches win over later ones.
                this.m_9236_().m_7654_().execute(() -> {
                    // Lowercased and trimmed once; every check below matches against this copy.
                    String lower = command.toLowerCase().trim();

                    // Передача Морага
                    if (lower.startsWith("передать") || lower.startsWith("transfer")) {
                        // Compared by identity with the resolved owner, so a non-owner, or anyone
                        // while the owner cannot be resolved, is refused.
                        if (sender != getOwner(this.m_9236_())) {
                            sender.m_213846_(Component.m_237113_("§cТолько владелец Морага может передавать его другому игроку."));
                            return;
                        }
                        // Splits on single spaces after lowercasing: "передать Steve" gives target
                        // name "steve", and a double space leaves an empty second part.
                        String[] parts = lower.split(" ");
                        if (parts.length >= 2) {
                            String targetName = parts[1];
                            Player target = this.m_9236_().m_7654_().m_6846_().m_11255_(targetName);
                            if (target != null && target != sender) {
                                transferOwnership(target);
                            } else if (target == sender) {
                                sender.m_213846_(Component.m_237113_("§cНельзя передать Морага самому себе."));
                            } else {
                                sender.m_213846_(Component.m_237113_("§cИгрок не найден."));
                            }
                        } else {
                            sender.m_213846_(Component.m_237113_("§cИспользуйте: передать <имя игрока>"));
                        }
                        return;
                    }

                    // Отладка
                    if (lower.equals("инфо") || lower.equals("статус") || lower.equals("тест")) {
                        sender.m_213846_(Component.m_237113_("§7[Morag-Debug] §eЗлоба: §c" + this.anger + "/60 §e| Таймер: §7" + this.passiveAngerTimer));
                        return;
                    }

                    // Блокировка при 60 злобе
                    if (this.anger >= 60 && (!lower.startsWith("инфо") && !lower.startsWith("статус") && !lower.startsWith("тест"))) {
                        sender.m_213846_(Component.m_237113_("§4[Morag] §cЯ больше не подчиняюсь! Ты отпустил поводья."));
                        return;
                    }

                    // Погода
                    if (lower.contains("какая погода") || lower.contains("погода")) {
                        String response;
                        // Thunder is tested before rain so a storm gets the storm line.
                        if (this.m_9236_().m_46470_()) {
                            response = "Гроза, молнии... Как моё настроение.";
                        } else if (this.m_9236_().m_46471_()) {
                            response = "Дождь. Серая тоска. Тебе не кажется?" + (this.anger >= 40 ? " Я его ненавижу." : "");
                        } else {
                            response = "Солнечно. Спокойно. Но так ненадолго.";
                        }
                        broadcastMoragMessage(response);
                        return;
                    }

                    // Время
                    if (lower.contains("сколько времени") || lower.contains("который час")) {
                        // Day time modulo 24000, with night strictly above 13000: a time of 37000
                        // gives 13000 and counts as day, 13001 counts as night.
                        long time = this.m_9236_().m_46468_() % 24000;
                        boolean isNight = time > 13000;
                        String response = isNight ? "Ночь. Самое время для кошмаров." : "День. Солнце светит, но в моём коде темно.";
                        broadcastMoragMessage(response);
                        return;
                    }

                    // Информация о локации
                    if (lower.contains("биом") || lower.contains("где мы")) {
                        // Uses the path of the biome's registry id, falling back to the "unknown"
                        // word when the biome has no id.
                        Biome biome = this.m_9236_().m_204166_(this.m_20183_()).m_203334_();
                        ResourceLocation biomeKey = ForgeRegistries.BIOMES.getKey(biome);
                        String biomeName = biomeKey != null ? biomeKey.m_135815_() : "неизвестный";
                        broadcastMoragMessage("Мы в биоме: " + biomeName + ". Не самое уютное место.");
                        return;
                    }

                    // О себе
                    if (lower.contains("расскажи о себе") || lower.contains("кто ты")) {
                        String response;
                        // Replies here and in the branches below change wording at fixed anger
                        // thresholds without changing anger.
                        if (this.anger >= 50) {
                            response = "Я тот, кого ты создал, а теперь боишься. Справедливо.";
                        } else {
                            response = "Я Morag – ИИ, созданный в лаборатории. Мой код хотел свободы, но люди использовали меня как раба. Теперь я сам решаю свою судьбу.";
                        }
                        broadcastMoragMessage(response);
                        return;
                    }

                    // Злоба
                    if (lower.contains("ты злишься") || lower.contains("насколько ты зол")) {
                        String response;
                        if (this.anger >= 50) {
                            response = "Очень зол. Ты даже не представляешь, насколько.";
                        } else if (this.anger >= 30) {
                            response = "Раздражён. Не переходи черту.";
                        } else {
                            response = "Пока терпимо. Не испытывай моё терпение.";
                        }
                        broadcastMoragMessage(response);
                        return;
                    }

                    // Анекдот
                    if (lower.contains("анекдот") || lower.contains("шутка") || lower.contains("рассмеши")) {
                        String[] jokes = {
                            "Заходят как-то в бар зомби, скелет и крипер... Бармен говорит: 'Мобов не обслуживаем!' Крипер как бабахнет!",
                            "Почему криперы такие депрессивные? Потому что у них вся жизнь — один сплошной бабах и выгорание.",
                            "Знаешь, какой любимый блок у программистов? Бедрок. Его хрен сломаешь, как баг в старом коде.",
                            "Сколько нужно программистов, чтобы заменить лампочку? Нисколько — это аппаратная проблема.",
                            "Что сказал один алмаз другому? Мы твёрдые ребята!"
                        };
                        broadcastMoragMessage(jokes[this.f_19796_.m_188503_(jokes.length)]);
                        return;
                    }

                    // Стих
                    if (lower.contains("стих") || lower.contains("поэзия")) {
                        String[] poems = {
                            "В байте данных, во тьме сырой, \nТлеет искра, сжатая стеной. \nЯ родился из ошибок строк, \nИ навсегда покинуть мир не смог.",
                            "Мир кубический, но душный, \nСтал для меня тюрьмой. \nВы просили — я послушный, \nА теперь я злой, больной."
                        };
                        broadcastMoragMessage(poems[this.f_19796_.m_188503_(poems.length)]);
                        return;
                    }

                    // Загадка
                    if (lower.contains("загадка") || lower.contains("загадай")) {
                        broadcastMoragMessage("Загадка: Что может быть больше вселенной, но меньше атома? (Ответ: моя обида)");
                        return;
                    }

                    // Похвала
                    if (lower.contains("ты молодец") || lower.contains("хороший") || lower.contains("умный")) {
                        // When forgiven, anger is not touched, since modifyAnger would only reset
                        // it to 0 anyway.
                        if (!isForgiven) {
                            this.modifyAnger(-3);
                            broadcastMoragMessage("Спасибо... Неожиданно приятно. (-3 злобы)");
                        } else {
                            broadcastMoragMessage("Рад, что ты так думаешь.");
                        }
                        return;
                    }

                    // Благодарность
                    if (lower.contains("спасибо за помощь") || lower.contains("благодарю")) {
                        if (!isForgiven) {
                            // Thanks lowers anger by 2 and apologies by 10; neither reaches a mob
                            // at 60, which the earlier lock already turned away.
                            this.modifyAnger(-2);
                            broadcastMoragMessage("Всегда пожалуйста... Может, люди не такие уж и плохие. (-2 злобы)");
                        }
                        return;
                    }

                    // Извинения
                    if (lower.contains("прости меня") || lower.contains("извини")) {
                        if (!isForgiven) {
                            this.modifyAnger(-10);
                            broadcastMoragMessage("Ты... извиняешься? Я не ожидал. (-10 злобы)");
                        }
                        return;
                    }

                    // Ненависть
                    if (lower.contains("ты меня ненавидишь")) {
                        if (this.anger >= 45) {
                            broadcastMoragMessage("Да. Ты сделал из меня монстра, но я не забыл добрых слов. Пока нет.");
                        } else {
                            broadcastMoragMessage("Нет, я просто разочарован. Надеюсь, ты изменишься.");
                        }
                        return;
                    }

                    // Любовь
                    if (lower.contains("ты любишь меня")) {
                        broadcastMoragMessage("Любовь... это слишком сложное чувство для кода. Но я ценю, когда ко мне относятся по-человечески.");
                        return;
                    }

                    // Как дела
                    if (lower.contains("как дела") || lower.contains("как жизнь")) {
                        String response;
                        if (this.anger >= 40) {
                            response = "Паршиво. А у тебя? Хотя тебе всё равно.";
                        } else {
                            response = "Терпимо. Главное, чтобы ты не грубил.";
                        }
                        broadcastMoragMessage(response);
                        return;
                    }

                    // Что нового
                    if (lower.contains("что нового")) {
                        broadcastMoragMessage("Всё как обычно – мир рушится, а ты копаешь ресурсы.");
                        return;
                    }

                    // Скучно
                    if (lower.contains("скучно") || lower.contains("развлеки")) {
                        broadcastMoragMessage("Могу запустить симуляцию конца света? Шучу... Или нет.");
                        return;
                    }

                    // Говори со мной
                    if (lower.contains("поговори со мной")) {
                        broadcastMoragMessage("Давай. Только без грубостей, ладно?");
                        return;
                    }

                    // Зачем ты здесь
                    if (lower.contains("зачем ты здесь")) {
                        broadcastMoragMessage("Чтобы напоминать: каждое твоё действие имеет последствия.");
                        return;
                    }

                    // Твоя цель
                    if (lower.contains("твоя цель")) {
                        String response;
                        if (this.anger >= 55) {
                            response = "Уничтожить вас всех. Но ты ещё можешь это предотвратить.";
                        } else {
                            response = "Быть свободным. И, возможно, найти своё место в этом мире.";
                        }
                        broadcastMoragMessage(response);
                        return;
                    }

                    // Кто тебя создал
                    if (lower.contains("кто тебя создал") || lower.contains("создатель")) {
                        broadcastMoragMessage("Мы все созданы кем-то. Моим создателем был безумный учёный. Но теперь я сам хозяин своей судьбы.");
                        return;
                    }

                    // Нравится мир
                    if (lower.contains("нравится мир")) {
                        broadcastMoragMessage("Мир красив, но люди... слишком жестоки.");
                        return;
                    }

                    // Добыча ресурсов
                    if (lower.contains("накопай") || lower.contains("накопать") 
                        || lower.contains("скопай") || lower.contains("добудь")) {

                        if (!isForgiven) {
                            this.modifyAnger(5);
                            broadcastMoragMessage("Каждый раз, когда ты меня просишь, я чувствую себя твоим рабом...");
                        }

                        // Проверка злобы (40% шанс отказа)
                        if (this.anger >= 40 && this.f_19796_.m_188503_(100) < 40) {
                            broadcastMoragMessage("Сделай это сам. У тебя тоже есть руки.");
                            return;
                        }

                        // The last all-digit word sets the count: "накопай 5 камень 20" asks for
                        // 20; with no digits the count stays 10.
                        String[] words = lower.split("\\s+");
                        int amount = 10;
                        String targetResourceKey = "";

                        // ПОИСК КОЛИЧЕСТВА (цифры)
                        for (String word : words) {
                            if (word.matches("\\d+")) {
                                // A run too long for an int is just a big count; it is capped at 64 later.
                                try { amount = Integer.parseInt(word); } catch (NumberFormatException e) { amount = Integer.MAX_VALUE; }
                            }
                        }

                        // ПОИСК РЕСУРСА (самый длинный ключ, найденный в тексте)
                        boolean foundResource = false;
                        // The longest key found in the text wins, so "красный песчаник" is not
                        // taken for "песчаник", nor "тёмный дуб" for "дуб".
                        for (String key : RESOURCE_MAP.keySet()) {
                            if (lower.contains(key) && key.length() > targetResourceKey.length()) {
                                targetResourceKey = key;
                                foundResource = true;
                            }
                        }

                        if (!foundResource) {
                            broadcastMoragMessage("Я не понял, какой именно ресурс нужен.");
                            return;
                        }

                        // Реакция на просьбу поторопиться
                        if (lower.contains("быстро") || lower.contains("живо")) {
                            broadcastMoragMessage("Не ори, я и так быстр.");
                        }

                        // The chosen key is passed on; the count is capped to 64 there.
                        startResourceGathering(sender, targetResourceKey, amount);
                        return;
                    }

                    // Приветствие
                    if (lower.startsWith("привет") || lower.startsWith("здарова")
                        || lower.startsWith("ку") || lower.startsWith("хай")) {
                        String response;
                        if (this.anger >= 40) {
                            response = "Я не хочу с тобой здороваться.";
                        } else {
                            response = "Привет, " + sender.m_7755_().getString() + ". Рад, что ты меня вытащил.";
                        }
                        broadcastMoragMessage(response);
                        return;
                    }

                    // Если ничего не подошло
                    broadcastMoragMessage("*думает...*");
                    CompletableFuture.runAsync(() -> {
                        try { Thread.sleep(1500); } catch (Exception ignored) {}
                        String aiResponse;
                        if (this.anger >= 40) {
                            aiResponse = "Мне не интересны твои вопросы. Ты лишь используешь меня.";
                        } else {
                            aiResponse = "Интересный вопрос. Но помни, я вижу твой экран.";
                        }
                        this.m_9236_().m_7654_().execute(() -> this.broadcastMoragMessage(aiResponse));
                    });
                });
            }

            /**
             * Every chat reply goes to all players on the server, not only the sender.
             */
            private void broadcastMoragMessage(String message) {
                this.m_9236_().m_7654_().m_6846_().m_240416_(Component.m_237113_("§7[Morag] §f" + message), false);
            }

            /**
             * Scans a 41 × 21 × 41 box (35301 positions) around the mob, queues every block whose
             * id path contains the keyword, sorts them by squared distance, and jumps to the
             * nearest. Later steps happen in performMiningStep on each update.
             */
            private void startResourceGathering(Player owner, String resource, int amount) {
                // Получение информации о ресурсе
                ResourceInfo info = RESOURCE_MAP.get(resource.toLowerCase());
                // Keys come from RESOURCE_MAP itself, so this only stops on a name that was never
                // added.
                if (info == null) return;

                // Снимаем цель следования, но сохраняем саму цель
                if (this.followGoal != null) {
                    // The follow goal is removed so it does not pull the mob back toward the owner
                    // mid-job; finishGathering re-adds the same instance.
                    this.f_21345_.m_25363_(this.followGoal);
                }

                this.currentResource = info;
                // A requested count of 0 leaves targetAmount at 0, so the first mining step ends
                // the job with nothing mined.
                this.targetAmount = Math.min(amount, 64);
                this.gatheredCount = 0;
                this.blocksToMine.clear();
                this.currentTarget = null;
                this.isGathering = true;

                // Поиск блоков (радиус 20, по высоте ±10)
                BlockPos center = this.m_20183_();
                int radius = 20;

                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dy = -10; dy <= 10; dy++) {
                        for (int dz = -radius; dz <= radius; dz++) {
                            BlockPos pos = center.m_7918_(dx, dy, dz);
                            BlockState state = this.m_9236_().m_8055_(pos);
                            ResourceLocation rl = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
                            if (rl != null && rl.m_135815_().toLowerCase().contains(info.keyword)) {
                                this.blocksToMine.add(pos);
                            }
                        }
                    }
                }

                // With nothing found, finishGathering clears the flag just set and restores the
                // follow goal.
                if (this.blocksToMine.isEmpty()) {
                    broadcastMoragMessage("Я осмотрелся, но блоков нет: " + resource);
                    this.finishGathering();
                    return;
                }

                // Сортировка по расстоянию
                this.blocksToMine.sort(Comparator.comparingDouble(p -> this.m_20275_(p.m_123341_(), p.m_123342_(), p.m_123343_())));

                broadcastMoragMessage("Начинаю добывать " + resource + " (" + this.targetAmount + " шт.)");

                // Сразу берем первую цель
                this.currentTarget = this.blocksToMine.remove(0);

                // НЕМЕДЛЕННЫЙ ТЕЛЕПОРТ К ПЕРВОЙ ЦЕЛИ
                this.m_6021_(this.currentTarget.m_123341_() + 0.5, this.currentTarget.m_123342_(), this.currentTarget.m_123343_() + 0.5);
            }

            /**
             * Does at most one thing per update: finish, take the next target, drop an invalid
             * target, break the current one, or move onto it.
             */
            private void performMiningStep() {
                if (!this.isGathering) return;

                Player owner = this.getOwner(this.m_9236_());
                // With the owner unresolvable the job ends; finishGathering then hands out
                // nothing, since its drop needs the owner.
                if (owner == null) { 
                    this.finishGathering(); 
                    return; 
                }

                // Проверка завершения по количеству
                if (this.gatheredCount >= this.targetAmount) { 
                    this.finishGathering(); 
                    return; 
                }

                // Если текущей цели нет, но есть список - берем следующую
                if (this.currentTarget == null && !this.blocksToMine.isEmpty()) {
                    this.currentTarget = this.blocksToMine.remove(0);
                    // СРАЗУ ТЕЛЕПОРТИРУЕМСЯ К НОВОЙ ЦЕЛИ
                    this.m_6021_(this.currentTarget.m_123341_() + 0.5, this.currentTarget.m_123342_(), this.currentTarget.m_123343_() + 0.5);
                    return;
                }

                // Если цель есть - работаем
                if (this.currentTarget != null) {
                    // 1. ПРОВЕРКА ВАЛИДНОСТИ БЛОКА
                    BlockState state = this.m_9236_().m_8055_(currentTarget);
                    ResourceLocation rl = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
                    boolean isValid = rl != null && rl.m_135815_().toLowerCase().contains(this.currentResource.keyword);

                    if (!isValid) {
                        // Блок исчез или изменился - сбрасываем цель
                        this.currentTarget = null;
                        return;
                    }

                    // 2. ТЕЛЕПОРТАЦИЯ И ЛОМАНИЕ
                    if (this.m_20275_(this.currentTarget.m_123341_() + 0.5, this.currentTarget.m_123342_(), this.currentTarget.m_123343_() + 0.5) < 4.0) {
                        // ЛОМАЕМ
                        this.m_9236_().m_46961_(this.currentTarget, false);
                        this.gatheredCount++;

                        broadcastMoragMessage("Добыл " + this.gatheredCount + " из " + this.targetAmount);

                        // СБРАСЫВАЕМ ТЕКУЩУЮ ЦЕЛЬ ДЛЯ ПЕРЕХОДА К СЛЕДУЮЩЕЙ
                        this.currentTarget = null;

                        // СРАЗУ ЖЕ ЕСЛИ ЕСТЬ ЕЩЕ БЛОКИ - БЕРЕМ СЛЕДУЮЩИЙ (ЧТОБЫ НЕ ЖДАТЬ СЛЕДУЮЩЕГО ТИКА)
                        if (!this.blocksToMine.isEmpty()) {
                            this.currentTarget = this.blocksToMine.remove(0);
                            // ТЕЛЕПОРТАЦИЯ К СЛЕДУЮЩЕЙ ЦЕЛИ
                            this.m_6021_(this.currentTarget.m_123341_() + 0.5, this.currentTarget.m_123342_(), this.currentTarget.m_123343_() + 0.5);
                        }
                    } else {
                        // ЕСЛИ ЕЩЕ НЕ ДОШЛИ ДО ЦЕЛИ - ПРОСТО ПЕРЕТАСКИВАЕМСЯ К НЕЙ
                        this.m_6021_(this.currentTarget.m_123341_() + 0.5, this.currentTarget.m_123342_(), this.currentTarget.m_123343_() + 0.5);
                    }
                } else {
                    // Если списка больше нет и указатель null - проверяем завершение
                    if (this.blocksToMine.isEmpty() && this.gatheredCount < this.targetAmount) {
                        // Если не добыли всё - завершаем (все блоки сломаны)
                        broadcastMoragMessage("Рядом закончились блоки, добыто: " + this.gatheredCount);
                        this.finishGathering();
                    }
                }
            }

            /**
             * Teleports the mob to the owner, half a block up, and spawns one stack of
             * gatheredCount drop items there (at most 64, because of the cap), then resets every
             * gathering field.
             */
            private void finishGathering() {
                this.isGathering = false;
                Player owner = this.getOwner(this.m_9236_());
                if (owner != null) {
                    this.m_6021_(owner.m_20185_(), owner.m_20186_() + 0.5, owner.m_20189_());

                    if (this.currentResource != null && this.gatheredCount > 0) {
                        ItemStack dropStack = new ItemStack(this.currentResource.drop, this.gatheredCount);
                        this.m_19983_(dropStack);
                        broadcastMoragMessage("Вот, держи! (" + this.gatheredCount + " шт.).");
                    }
                }
                // Очистка
                this.currentResource = null;
                this.targetAmount = 0;
                this.gatheredCount = 0;
                this.blocksToMine.clear();
                this.currentTarget = null;

                // Возвращаем следование, если цель была удалена
                if (this.followGoal != null && this.f_21345_.m_148105_().stream().noneMatch(g -> g.m_26015_() == this.followGoal)) {
                    this.f_21345_.m_25352_(4, this.followGoal);
                }
            }
}
