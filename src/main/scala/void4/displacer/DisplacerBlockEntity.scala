/*
 * Keeps a single item slot that a per-tick signal check fills and empties. On the first tick that
 * the level read at field_11867 is above zero, succ collects every class_1542 in the box chosen by
 * succRegion, nearest first, and any success starts a COOLDOWN-tick wait. On each later tick that
 * the level stays above zero, push moves one item into the first slot that will take it, in
 * inventories up to three blocks along method_10153 of the facing. prev, cd and the slot are
 * shared by these paths and stored through method_11007 and method_11014.
 */
package void4.displacer

import scala.jdk.CollectionConverters._
import scala.util.control.Breaks

import Main.{BE_TYPE, full}
import net.minecraft.{class_1262, class_1263, class_1278, class_1299, class_1542, class_1657, class_1799}
import net.minecraft.{class_2281, class_2338, class_2343, class_2350, class_2371, class_238, class_2382}
import net.minecraft.{class_2487, class_2586, class_2595, class_2680, class_2741, class_3000, class_3954}

object DisplacerBlockEntity {
  /**
   * Ticks between pulls; it must stay within byte range because cd is saved with toByte.
   */
  val COOLDOWN = 40

  /**
   * Returns a box that spans three units on each axis, shifted toward the facing read from
   * field_12525. For example, pos (0,0,0) with field_11043 gives corners (-1,-1,-3) and (2,2,0).
   */
  private def succRegion(state: class_2680, pos: class_2338): class_238 = {
    val dir = state.method_11654(class_2741.field_12525)
    val (b1, b2) = dir match {
      case class_2350.field_11043 => (new class_2382(-1, -1, -3), new class_2382(2, 2, 0))
      case class_2350.field_11034 => (new class_2382(1, -1, -1), new class_2382(4, 2, 2))
      case class_2350.field_11035 => (new class_2382(-1, -1, 1), new class_2382(2, 2, 4))
      case class_2350.field_11039 => (new class_2382(-3, -1, -1), new class_2382(0, 2, 2))
      case class_2350.field_11036 => (new class_2382(-1, 1, -1), new class_2382(2, 4, 2))
      case class_2350.field_11033 => (new class_2382(-1, -3, -1), new class_2382(2, 0, 2))
    }
    new class_238(pos.method_10081(b1), pos.method_10081(b2))
  }
}

class DisplacerBlockEntity
extends class_2586(BE_TYPE) with class_1278 with class_3000 {
  /**
   * Holds exactly one slot, which starts as field_8037, so each inventory method below only ever
   * sees slot 0.
   */
  private val inv = class_2371.method_10213(1, class_1799.field_8037)
  
  /**
   * The signal state from the previous tick, used to tell a new signal apart from a held one.
   */
  private var prev = false
  /**
   * Ticks left before another pull is allowed; the tick sets it and counts it down.
   */
  private var cd = 0
  
  private def held: class_1799 = method_5438(0)
  /**
   * True only when the slot holds something and full reports its count at the maximum.
   */
  private def isFull: Boolean = !method_5442 && full(held)
  
  // inventory below
  
  def method_5494(side: class_2350): Array[Int] = Array(0)
  
  /**
   * Any stack is accepted and given out on every side.
   */
  def method_5492(slot: Int, stack: class_1799, dir: class_2350): Boolean = true
  def method_5493(slot: Int, stack: class_1799, dir: class_2350): Boolean = true
  
  def method_5439(): Int = 1
  def method_5442(): Boolean = held.method_7960
  def method_5438(slot: Int): class_1799 = inv.get(slot)
  def method_5441(slot: Int): class_1799 = class_1262.method_5428(inv, slot)
  
  def method_5443(player: class_1657): Boolean = false
  
  def method_5448(): Unit = inv.clear()
  
  /**
   * Marks the entity changed only when something was actually removed.
   */
  def method_5434(slot: Int, amount: Int): class_1799 = {
    val stack = class_1262.method_5430(inv, slot, amount)
    if (!stack.method_7960) method_5431()
    stack
  }
  
  def method_5447(slot: Int, stack: class_1799): Unit = {
    inv.set(slot, stack)
    method_5431()
  }
  
  // inventory above
  
  private def compatible(i1: class_1799, i2: class_1799): Boolean = 
    // Two stacks count as compatible when the item, the method_7919 value and the
    // class_1799.method_7975 check all agree.
    i1.method_7909 == i2.method_7909 && i1.method_7919 == i2.method_7919 &&
    class_1799.method_7975(i1, i2)
  
  /**
   * Adds as much of the entity's stack as fits and leaves the rest on the entity. For example,
   * with 60 of 64 held and 10 offered, delta is min(4, 10) = 4, so the slot reaches 64 and the
   * entity keeps 6. It returns true whenever the stacks are compatible, even when nothing fits.
   */
  private def acceptWithRemainder(entity: class_1542): Boolean = {
    val stack = entity.method_6983
    if (method_5442) {
      method_5447(0, stack.method_7972)
      entity.method_5650()
      true
    } else if (!compatible(stack, held)) false
    else {
      val c1 = held.method_7947
      val c2 = stack.method_7947
      val delta = Math.min(held.method_7914 - c1, c2)
      held.method_7939(c1 + delta)
      if (delta == c2) entity.method_5650() else stack.method_7939(c2 - delta)
      true
    }
  }
  
  private def dec: Unit = {
    held.method_7934(1)
    // Clearing at zero returns the slot to its empty state rather than keeping a zero-count stack.
    if (held.method_7947 == 0) method_5448()
  }
  
  /**
   * A class_3954 block supplies its own inventory, and a class_2595 entity goes through
   * class_2281.method_17458. Any other class_1263 block entity is used as it is; everything else
   * gives None.
   */
  private def getTargetInv(pos2: class_2338): Option[class_1263] = {
    val state = field_11863.method_8320(pos2)
    val block = state.method_26204
    block match {
      case b: class_3954 =>
        Some(b.method_17680(state, field_11863, pos2))
      case _: class_2343 =>
        field_11863.method_8321(pos2) match {
          case _: class_2595 =>
            block match {
              case b: class_2281 => Some(class_2281.method_17458(
                b, state, field_11863, pos2, true))
              case _ => None
            }
          case c: class_1263 => Some(c)
          case _ => None
        }
      case _ => None
    }
  }
  
  /**
   * Uses the side-specific slot list when the target provides one, otherwise every slot index.
   */
  private def slots(inv: class_1263, dir: class_2350)=
    inv match {
      case s: class_1278 => s.method_5494(dir)
      case _ => Array.range(0, inv.method_5439)
    }
  
  /**
   * `one` is a copy with count 1, so exactly one item moves. An empty target slot takes the copy; a
   * filled one grows by one only if compatible and not full.
   */
  private def tryInsert(slot: Int, inv: class_1263, dir: class_2350): Boolean = {
    val one = held.method_7972
    one.method_7939(1)
    
    val canIns = inv match {
      case s: class_1278 => s.method_5492(slot, one, dir)
      case _ => true
    }
    if (!canIns) return false
    
    val existing = inv.method_5438(slot)
    if (existing.method_7960) {
      dec
      inv.method_5447(slot, one)
      return true
    } else if (compatible(held, existing) && !full(existing)) {
      dec
      existing.method_7933(1)
      inv.method_5431()
      return true
    }
    return false
  }
  
  private def succ: Boolean = if (isFull) false
    else {
      // Distances are measured from field_11867 to each entity's coordinates, so the sort puts the
      // nearest items first.
      val dist = (i: class_1542) =>
        field_11867.method_10268(i.method_23317, i.method_23318, i.method_23321, false)
      implicit val ord: Ordering[class_1542] =
        Ordering.fromLessThan[class_1542]((a, b) => dist(a) < dist(b))
      val reg = DisplacerBlockEntity.succRegion(
        field_11863.method_8320(field_11867), field_11867)
      val items = field_11863.method_18023(class_1299.field_6052, reg,
        (_: class_1542) => true).asScala.sorted
      if (items.isEmpty) false
      else items.map(acceptWithRemainder).foldRight(false)(_ || _)
    }
  
  /**
   * Only runs when the slot is non-empty. The return inside the loop ends the whole method, so at
   * most one item moves per call.
   */
  private def push: Unit = if (!method_5442) {
    val dir = field_11863.method_8320(field_11867).method_11654(class_2741.field_12525)
    val loop = new Breaks
    // each distance has its own breakable, so a break moves on to the next one
    for (by <- 1 to 3) loop.breakable {
      val pos2 = field_11867.method_10079(dir.method_10153, by)
      getTargetInv(pos2) match {
        case Some(inv) =>
          for (i <- slots(inv, dir)) 
            if (tryInsert(i, inv, dir)) return
        case None => loop.break()
      }
    }
  }
  
  // save data
  
  override def method_11014(state: class_2680, tag: class_2487): Unit = {
    super.method_11014(state, tag)
    // The keys must match the ones written in method_11007, or saved values are lost on reload.
    prev = tag.method_10577("prev")
    cd = tag.method_10571("cooldown")
    class_1262.method_5429(tag, inv)
  }
  
  override def method_11007(tag: class_2487): class_2487 ={
    class_1262.method_5426(tag, inv)
    tag.method_10556("prev", prev)
    // cd never exceeds COOLDOWN (40), so toByte keeps its value.
    tag.method_10567("cooldown", cd.toByte)
    super.method_11007(tag)
  }
  
  // tick
  
  def method_16896: Unit =
    // The work runs only when field_11863 is set and its field_9236 flag is false.
    if (field_11863 != null && !field_11863.field_9236) {
      val curr = field_11863.method_8482(field_11867) > 0
      if (curr) {
        if (prev) push
        else if (cd < 1 && succ) cd = DisplacerBlockEntity.COOLDOWN
      }
      prev = curr
      if (cd > 0) cd -= 1
      // The entity is marked changed on every tick, because prev or cd may have changed even when
      // no item moved.
      method_5431()
    }
}
