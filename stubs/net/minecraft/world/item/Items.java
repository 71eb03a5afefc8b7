// Stand-in for Minecraft's Items: the items the mod hands over, each named
// after the resource of the line that uses it.
package net.minecraft.world.item;

/**
 * Each item prints its full id, so a stack of one stone prints as "1 minecraft:stone". The game's
 * Item prints only the path, giving "1 stone", and its items are registered and built from
 * properties.
 */
public class Items {
    public static final Item f_42594_ = new Item("minecraft:stone");
    public static final Item f_41958_ = new Item("minecraft:granite");
    public static final Item f_42170_ = new Item("minecraft:andesite");
    public static final Item f_42064_ = new Item("minecraft:diorite");
    public static final Item f_41856_ = new Item("minecraft:sandstone");
    public static final Item f_42252_ = new Item("minecraft:red_sandstone");
    public static final Item f_42192_ = new Item("minecraft:prismarine");
    public static final Item f_41837_ = new Item("minecraft:oak_log");
    public static final Item f_41838_ = new Item("minecraft:spruce_log");
    public static final Item f_41839_ = new Item("minecraft:birch_log");
    public static final Item f_41840_ = new Item("minecraft:jungle_log");
    public static final Item f_41841_ = new Item("minecraft:acacia_log");
    public static final Item f_41842_ = new Item("minecraft:dark_oak_log");
    public static final Item f_41911_ = new Item("minecraft:bamboo");
    public static final Item f_42329_ = new Item("minecraft:dirt");
    public static final Item f_41830_ = new Item("minecraft:sand");
    public static final Item f_41832_ = new Item("minecraft:gravel");
    public static final Item f_42461_ = new Item("minecraft:clay");
    public static final Item f_41982_ = new Item("minecraft:cactus");
    public static final Item f_41909_ = new Item("minecraft:sugar_cane");
    public static final Item f_42413_ = new Item("minecraft:coal_ore");
    public static final Item f_151050_ = new Item("minecraft:iron_ore");
    public static final Item f_151051_ = new Item("minecraft:copper_ore");
    public static final Item f_151053_ = new Item("minecraft:gold_ore");
    public static final Item f_42415_ = new Item("minecraft:diamond_ore");
    public static final Item f_42616_ = new Item("minecraft:emerald_ore");
    public static final Item f_42534_ = new Item("minecraft:lapis_ore");
    public static final Item f_42451_ = new Item("minecraft:redstone_ore");
    public static final Item f_42792_ = new Item("minecraft:ancient_debris");
    public static final Item f_42692_ = new Item("minecraft:nether_quartz_ore");
    public static final Item f_42048_ = new Item("minecraft:netherrack");
    public static final Item f_42049_ = new Item("minecraft:soul_sand");
}
