/*
 * Tests the displacer in a fresh World, with the block at 0,64,0 and two made-up items, stone and
 * dirt. The helpers drive everything through the stubs: put places the block facing a side, drop
 * spawns an item entity, ticks sets the redstone power and advances the world, pulse gives one
 * powered tick and then one unpowered tick, and chest(n) places a chest n blocks below.
 */
package void4.displacer

import net.minecraft._
import net.minecraft.block.Block
import net.minecraft.item.ItemPlacementContext
import net.minecraft.state.property.Properties.FACING
import net.minecraft.util.math.{BlockPos, Direction}
import net.minecraft.util.math.Direction._
import net.minecraft.util.shape.VoxelShapes
import net.minecraft.world.World
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class DisplacerTest {
  // JUnit makes a new instance for each test by default, so initialization runs again before every
  // test.
  Main.onInitialize()
  val block = class_2378.field_11146.get(Main.ID).get.asInstanceOf[DisplacerBlock]
  val (world, pos) = (new World, new BlockPos(0, 64, 0))
  val Seq(stone, dirt) = Seq.fill(2)(new class_1792(new class_1792.class_1793))
  def stack(n: Int, item: class_1792 = stone, damage: Int = 0, tag: class_2487 = null) = new class_1799(item, n, damage, tag)
  def below(n: Int) = pos.method_10079(DOWN, n)
  def put(p: BlockPos = pos, side: Direction = UP) = world.setBlockState(p, block.getPlacementState(new ItemPlacementContext(side)))
  def be(p: BlockPos = pos) = world.method_8321(p).asInstanceOf[DisplacerBlockEntity]
  def drop(s: class_1799, y: Double = 65, x: Double = 0.5) = world.entities += new class_1542(world, x, y, 0.5, s)
  def ground = world.entities.map(_.method_6983.method_7947)
  def ticks(n: Int, power: Int = 0) = { world.power(pos) = power; for (_ <- 1 to n) world.tick() }
  def pulse() = { ticks(1, 15); ticks(1) }
  def chest(n: Int) = { world.setBlockState(below(n), new class_2281().getDefaultState); world.method_8321(below(n)).asInstanceOf[class_2595] }
  def fill(c: class_1263) = for (i <- 0 until c.method_5439()) c.method_5447(i, stack(64))
  def count(inv: class_1263) = (0 until inv.method_5439()).map(inv.method_5438(_).method_7947).sum

  @Test def load(): Unit = {
    assertEquals(class_1761.field_7914, class_2378.field_11142.get(Main.ID).get.settings.group)
    assertTrue(class_2378.field_11137.get(Main.ID).get.supplier().isInstanceOf[DisplacerBlockEntity])
  }

  @Test def place(): Unit = {
    for (side <- Direction.values) { put(side = side); assertEquals(side, world.method_8320(pos).get(FACING)) }
    assertEquals(VoxelShapes.union(Block.createCuboidShape(3, 6, 6, 6, 10, 10), Block.createCuboidShape(6, 2, 2, 12, 14, 14)),
      block.getOutlineShape(world.method_8320(pos), world, pos, null))
    assertFalse(block.canPathfindThrough(world.method_8320(pos), world, pos, null))
  }

  @Test def pull(): Unit = {
    put(); drop(stack(10)); pulse()
    assertEquals((10, Seq()), (count(be()), ground))
  }

  @Test def push(): Unit = {
    // Four powered ticks leave 7 items in the displacer and 3 in the chest below. Once that chest
    // is full and has a second half, the next item goes into the second half.
    val c = chest(1); put(); be().method_5447(0, stack(10)); ticks(4, 15)
    assertEquals((7, 3), (count(be()), count(c)))
    c.other = new class_2595; fill(c); ticks(1, 15)
    assertEquals(1, count(c.other))
  }

  @Test def automation(): Unit = {
    put()
    val inv = block.getInventory(null, world, pos)
    inv.method_5447(0, stack(5)); inv.method_5434(0, 2)
    assertEquals(3, count(be()))
    assertNull(block.getInventory(null, world, below(1)))
  }

  @Test def comparator(): Unit = {
    put()
    assertEquals(0, block.getComparatorOutput(null, world, pos))
    be().method_5447(0, stack(32))
    assertEquals(8, block.getComparatorOutput(null, world, pos))
  }

  @Test def breakDropsButTurnKeeps(): Unit = {
    // Turning the block to EAST keeps the same block, so its entity and its 5 items stay. Only
    // replacing it with air drops them.
    put(); be().method_5447(0, stack(5)); put(side = EAST)
    assertEquals((5, Seq()), (count(be()), ground))
    world.setBlockState(pos, Block.AIR.getDefaultState)
    assertEquals(Seq(5), ground)
  }

  @Test def saveAndLoad(): Unit = {
    val c = chest(1); put(); drop(stack(10)); ticks(1, 15)
    // After the reload, the held power and the later pulse push one item into the chest, and the 5
    // dropped items stay on the ground.
    world.reload(pos); drop(stack(5)); ticks(1, 15); ticks(1); ticks(1, 15)
    assertEquals((9, 1, Seq(5)), (count(be()), count(c), ground))
  }

  @Test def pullNearestFirstUpToMaxStack(): Unit = {
    // Measured from the block's centre at y 64.5, the 60 at y 65 is nearest and the 10 at 65.5
    // comes next. The slot fills with 60 plus 4 of the 10, leaving 6. The dirt is a different
    // item, so its 3 stay.
    put(); drop(stack(3, dirt), 66); drop(stack(60)); drop(stack(10), 65.5); pulse()
    assertEquals((64, Seq(3, 6)), (count(be()), ground))
  }

  @Test def pullOnlyTheSameItemDamageAndTag(): Unit = {
    val tag = new class_2487
    tag.method_10556("a", true)
    put(); be().method_5447(0, stack(1)); drop(stack(1, dirt)); drop(stack(1, damage = 1)); drop(stack(1, tag = tag)); pulse()
    assertEquals((1, 3), (count(be()), ground.size))
  }

  @Test def pullOnlyFromTheRegionInFront(): Unit = {
    put(side = EAST); drop(stack(1), 64.5, 3.5); drop(stack(2), 64.5, 4.5); pulse()
    assertEquals((1, Seq(2)), (count(be()), ground))
  }

  @Test def fullSlotPullsNothingAndStartsNoCooldown(): Unit = {
    // A full slot takes nothing. Once 10 are removed, the next pulse pulls the 5 at once, so no
    // cooldown was started.
    put(); be().method_5447(0, stack(64)); drop(stack(5)); pulse()
    assertEquals(Seq(5), ground)
    be().method_5434(0, 10); pulse()
    assertEquals(59, count(be()))
  }

  @Test def cooldown(): Unit = {
    // The first pulse finds nothing, so the second one pulls. The cooldown from that pull outlasts
    // 37 more ticks, and the pulse after that succeeds.
    put(); pulse(); drop(stack(1)); pulse()
    assertEquals(Seq(), ground)
    drop(stack(1)); ticks(37); pulse()
    assertEquals(Seq(1), ground)
    pulse()
    assertEquals(Seq(), ground)
  }

  @Test def pushReachesThreeBlocksPastAirAndFullChests(): Unit = {
    put(); be().method_5447(0, stack(10))
    // The chest four blocks down is out of reach and the one three down receives an item. Once the
    // nearest chest is full, the push skips past it into the second.
    val far = chest(4); ticks(2, 15)
    val third = chest(3); ticks(1, 15)
    fill(chest(1))
    val second = chest(2); ticks(1, 15)
    assertEquals(Seq(0, 1, 1), Seq(far, third, second).map(count))
  }

  @Test def pushIntoAnotherDisplacer(): Unit = {
    put(); put(below(1)); be().method_5447(0, stack(10)); ticks(2, 15)
    assertEquals(1, count(be(below(1))))
  }
}
