// Stand-in for Minecraft 1.16, which no registry here serves: only what the mod and the start call.
// A class named both ways lives under its mapped name; the package object adds class_NNNN.
package net {
  package object minecraft {
    type class_2680 = minecraft.block.BlockState
    type class_2343 = minecraft.block.BlockEntityProvider
    type class_3954 = minecraft.block.InventoryProvider
    type class_1263 = minecraft.inventory.Inventory
    type class_1278 = minecraft.inventory.SidedInventory
    type class_2338 = minecraft.util.math.BlockPos
    type class_2350 = minecraft.util.math.Direction
    val class_2350 = minecraft.util.math.Direction
    val class_2741 = minecraft.state.property.Properties
  }
}

package net.minecraft {
  import scala.collection.mutable
  import scala.jdk.CollectionConverters._
  import net.minecraft.block.{Block, BlockEntityProvider, BlockState}
  import net.minecraft.inventory.Inventory
  import net.minecraft.util.math.{BlockPos, Direction}
  import net.minecraft.world.{BlockView, World}

  case class class_2960(namespace: String, path: String) { override def toString = s"$namespace:$path" }

  class class_2378[T] {
    private val entries = mutable.Map[class_2960, T]()
    def get(id: class_2960): Option[T] = entries.get(id)
  }
  object class_2378 {
    val field_11146 = new class_2378[Block]
    val field_11142 = new class_2378[class_1792]
    val field_11137 = new class_2378[class_2591[_]]
    def method_10230[V, T <: V](registry: class_2378[V], id: class_2960, entry: T): T = {
      registry.entries(id) = entry
      entry
    }
  }

  class class_1761
  object class_1761 { val field_7914 = new class_1761 }

  class class_1792(val settings: class_1792.class_1793)
  object class_1792 {
    class class_1793 {
      var group: class_1761 = null
      val maxCount = 64
      def method_7892(group: class_1761): class_1793 = { this.group = group; this }
    }
  }
  class class_1747(block: Block, settings: class_1792.class_1793) extends class_1792(settings)

  class class_1799(item: class_1792, private var count: Int, damage: Int = 0, val tag: class_2487 = null) {
    def method_7909 = item
    def method_7919 = damage
    def method_7947 = count
    def method_7914 = item.settings.maxCount
    def method_7939(count: Int): Unit = this.count = count
    def method_7933(n: Int): Unit = count += n
    def method_7934(n: Int): Unit = count -= n
    def method_7960 = item == null || count <= 0
    def method_7972 = new class_1799(item, count, damage, tag)
  }
  object class_1799 {
    val field_8037 = new class_1799(null, 0)
    def method_7975(a: class_1799, b: class_1799) = a.tag == b.tag
  }

  class class_2487 extends mutable.HashMap[String, Any] {
    def method_10556(key: String, value: Boolean): Unit = update(key, value)
    def method_10567(key: String, value: Byte): Unit = update(key, value)
    def method_10577(key: String) = getOrElse(key, false).asInstanceOf[Boolean]
    def method_10571(key: String) = getOrElse(key, 0: Byte).asInstanceOf[Byte]
  }

  class class_2371[E](n: Int, default: E) extends java.util.ArrayList[E](java.util.Collections.nCopies(n, default)) {
    override def clear(): Unit = for (i <- 0 until size) set(i, default)
  }
  object class_2371 { def method_10213[E](n: Int, default: E) = new class_2371(n, default) }

  object class_1262 {
    def method_5428(list: class_2371[class_1799], slot: Int) = list.set(slot, class_1799.field_8037)
    def method_5430(list: class_2371[class_1799], slot: Int, amount: Int): class_1799 = {
      val stack = list.get(slot)
      val part = stack.method_7972
      part.method_7939(amount max 0 min stack.method_7947)
      stack.method_7934(part.method_7947)
      if (part.method_7960) class_1799.field_8037 else part
    }
    def method_5426(tag: class_2487, list: class_2371[class_1799]): Unit =
      tag("Items") = (0 until list.size).filterNot(list.get(_).method_7960).map(i => i -> list.get(i).method_7972)
    def method_5429(tag: class_2487, list: class_2371[class_1799]): Unit =
      tag.get("Items").foreach(_.asInstanceOf[Seq[(Int, class_1799)]].foreach { case (i, s) => list.set(i, s) })
  }

  class class_2591[T](val supplier: () => T)
  object class_2591 {
    class class_2592[T](supplier: () => T) { def method_11034(dataFixerType: AnyRef) = new class_2591(supplier) }
    object class_2592 { def method_20528[T](supplier: () => T, blocks: Block*) = new class_2592(supplier) }
  }

  class class_2586(val getType: class_2591[_]) {
    var field_11863: World = _
    var field_11867: BlockPos = _
    def method_11014(state: BlockState, tag: class_2487): Unit = ()
    /**
     * This stub returns the tag untouched. Minecraft's toTag also writes the block entity's id and
     * its x, y and z.
     */
    def method_11007(tag: class_2487): class_2487 = tag
    /**
     * This stub does nothing here. In Minecraft, markDirty flags the chunk for saving and updates
     * nearby comparators.
     */
    def method_5431(): Unit = ()
  }
  trait class_3000 { def method_16896: Unit }
  class class_1657
  class class_1299
  object class_1299 { val field_6052 = new class_1299 }
  class class_1542(world: World, val method_23317: Double, val method_23318: Double, val method_23321: Double, val method_6983: class_1799) {
    def method_5650(): Unit = world.entities -= this
  }

  case class class_2382(x: Int, y: Int, z: Int)
  case class class_238(minX: Double, minY: Double, minZ: Double, maxX: Double, maxY: Double, maxZ: Double) {
    def this(a: class_2382, b: class_2382) = this(a.x, a.y, a.z, b.x, b.y, b.z)
    def contains(x: Double, y: Double, z: Double) =
      minX <= x && x < maxX && minY <= y && y < maxY && minZ <= z && z < maxZ
  }

  class class_2281 extends Block(new Block.Settings) with BlockEntityProvider {
    def createBlockEntity(world: BlockView) = new class_2595
  }
  object class_2281 {
    def method_17458(chest: class_2281, state: BlockState, world: World, pos: BlockPos, ignoreBlocked: Boolean): class_1263 =
      world.getBlockEntity(pos) match {
        case c: class_2595 => if (c.other == null) c else new class_1258(c, c.other)
        case _ => null
      }
  }
  class class_2595 extends class_2586(new class_2591(() => new class_2595)) with Inventory {
    private val items = class_2371.method_10213(27, class_1799.field_8037)
    var other: class_2595 = _ // a double chest's other half
    def method_5439() = items.size
    def method_5438(slot: Int) = items.get(slot)
    def method_5447(slot: Int, stack: class_1799): Unit = items.set(slot, stack)
  }
  class class_1258(first: Inventory, second: Inventory) extends Inventory {
    private def at[T](slot: Int)(f: (Inventory, Int) => T) =
      if (slot < first.method_5439()) f(first, slot) else f(second, slot - first.method_5439())
    def method_5439() = first.method_5439() + second.method_5439()
    def method_5438(slot: Int) = at(slot)(_.method_5438(_))
    def method_5447(slot: Int, stack: class_1799) = at(slot)(_.method_5447(_, stack))
    def method_5431() = { first.method_5431(); second.method_5431() }
  }

  package block {
    import net.minecraft.entity.ai.pathing.NavigationType
    import net.minecraft.inventory.SidedInventory
    import net.minecraft.item.ItemPlacementContext
    import net.minecraft.state.StateManager
    import net.minecraft.state.property.Property
    import net.minecraft.util.shape.VoxelShape
    import net.minecraft.world.WorldAccess

    class Material
    object Material { val METAL = new Material }
    class MapColor
    object MapColor { val BRIGHT_RED = new MapColor }
    class ShapeContext

    class Block(settings: Block.Settings) {
      private val stateManager = {
        val builder = new StateManager.Builder[Block, BlockState]
        appendProperties(builder)
        new StateManager[Block, BlockState](new BlockState(this, builder.properties.map(p => p -> p.values.head).toMap))
      }
      private var defaultState = stateManager.getDefaultState
      def getStateManager = stateManager
      def getDefaultState = defaultState
      protected def setDefaultState(state: BlockState): Unit = defaultState = state
      protected def appendProperties(builder: StateManager.Builder[Block, BlockState]): Unit = ()
      def hasComparatorOutput(state: BlockState) = false
      def getComparatorOutput(state: BlockState, world: World, pos: BlockPos) = 0
      /**
       * This stub returns true for every navigation type. In Minecraft the answer depends on the
       * type, and for a full cube it is false on land and in air.
       */
      def canPathfindThrough(state: BlockState, world: BlockView, pos: BlockPos, `type`: NavigationType) = true
      def getOutlineShape(state: BlockState, world: BlockView, pos: BlockPos, context: ShapeContext): VoxelShape =
        Block.createCuboidShape(0, 0, 0, 16, 16, 16)
      def getPlacementState(ctx: ItemPlacementContext) = getDefaultState
      def onStateReplaced(state: BlockState, world: World, pos: BlockPos, newState: BlockState, moved: Boolean): Unit =
        if (!state.isOf(newState.getBlock)) world.removeBlockEntity(pos)
    }
    object Block {
      class Settings
      val AIR = new Block(new Settings)
      def createCuboidShape(x1: Double, y1: Double, z1: Double, x2: Double, y2: Double, z2: Double) =
        VoxelShape(Seq(class_238(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16)))
    }

    class BlockState(block: Block, values: Map[Property[_], Any]) {
      def getBlock = block
      def method_26204 = getBlock
      def isOf(other: Block) = block == other
      def get[T](property: Property[T]) = values(property).asInstanceOf[T]
      def method_11654[T](property: Property[T]) = get(property)
      def `with`[T](property: Property[T], value: T) = {
        require(values.contains(property))
        new BlockState(block, values.updated(property, value))
      }
    }

    trait BlockEntityProvider { def createBlockEntity(world: BlockView): class_2586 }
    trait InventoryProvider {
      def getInventory(state: BlockState, world: WorldAccess, pos: BlockPos): SidedInventory
      def method_17680(state: BlockState, world: WorldAccess, pos: BlockPos) = getInventory(state, world, pos)
    }
  }

  package entity.ai.pathing { class NavigationType }

  package inventory {
    trait Inventory {
      def method_5439(): Int
      def method_5438(slot: Int): class_1799
      def method_5447(slot: Int, stack: class_1799): Unit
      def method_5431(): Unit
    }
    trait SidedInventory extends Inventory {
      def method_5434(slot: Int, amount: Int): class_1799
      def method_5494(side: Direction): Array[Int]
      def method_5492(slot: Int, stack: class_1799, dir: Direction): Boolean
    }
  }

  package item { class ItemPlacementContext(val getSide: Direction) }

  package screen {
    object ScreenHandler {
      def calculateComparatorOutput(inventory: Inventory): Int = {
        val stacks = (0 until inventory.method_5439()).map(inventory.method_5438).filterNot(_.method_7960)
        val fill = stacks.map(s => s.method_7947.toFloat / s.method_7914).sum / inventory.method_5439()
        (fill * 14).toInt + (if (stacks.isEmpty) 0 else 1)
      }
    }
  }

  package state {
    class StateManager[O, S](val getDefaultState: S)
    object StateManager {
      class Builder[O, S] {
        var properties = Seq[property.Property[_]]()
        def add(added: property.Property[_]*): Builder[O, S] = { properties ++= added; this }
      }
    }
    package property {
      class Property[T](val values: Seq[T])
      object Properties {
        val FACING = new Property(Direction.values)
        val field_12525 = FACING
      }
    }
  }

  package util {
    object ItemScatterer {
      def spawn(world: World, pos: BlockPos, inventory: Inventory): Unit =
        for (i <- 0 until inventory.method_5439(); stack = inventory.method_5438(i) if !stack.method_7960)
          world.entities += new class_1542(world, pos.x + 0.5, pos.y + 0.5, pos.z + 0.5, stack)
    }
    package shape {
      case class VoxelShape(boxes: Seq[class_238])
      object VoxelShapes {
        def union(first: VoxelShape, second: VoxelShape) = VoxelShape(first.boxes ++ second.boxes)
      }
    }
    package math {
      class BlockPos(px: Int, py: Int, pz: Int) extends class_2382(px, py, pz) {
        def method_10081(v: class_2382) = new BlockPos(x + v.x, y + v.y, z + v.z)
        def method_10079(dir: Direction, n: Int) = new BlockPos(x + dir.x * n, y + dir.y * n, z + dir.z * n)
        def method_10268(tx: Double, ty: Double, tz: Double, treatAsBlockPos: Boolean) = {
          val d = if (treatAsBlockPos) 0.5 else 0.0
          Seq(x + d - tx, y + d - ty, z + d - tz).map(v => v * v).sum
        }
      }
      class Direction private (name: String, val x: Int, val y: Int, val z: Int) {
        def method_10153 = Direction.values(Direction.values.indexOf(this) ^ 1)
        override def toString = name
      }
      object Direction {
        val DOWN = new Direction("down", 0, -1, 0)
        val UP = new Direction("up", 0, 1, 0)
        val NORTH = new Direction("north", 0, 0, -1)
        val SOUTH = new Direction("south", 0, 0, 1)
        val WEST = new Direction("west", -1, 0, 0)
        val EAST = new Direction("east", 1, 0, 0)
        val values = Seq(DOWN, UP, NORTH, SOUTH, WEST, EAST)
        val (field_11033, field_11036, field_11043, field_11035, field_11039, field_11034) = (DOWN, UP, NORTH, SOUTH, WEST, EAST)
      }
    }
  }

  package world {
    trait BlockView
    trait WorldAccess extends BlockView { def getBlockEntity(pos: BlockPos): class_2586 }
    class World extends WorldAccess {
      /**
       * This stub fixes the value at false, so the world always acts as the server side. Minecraft
       * sets isClient separately for each world.
       */
      val field_9236 = false
      val entities = mutable.Buffer[class_1542]()
      val power = mutable.Map[BlockPos, Int]().withDefaultValue(0)
      private val states = mutable.Map[BlockPos, BlockState]()
      private val blockEntities = mutable.Map[BlockPos, class_2586]()

      def method_8320(pos: BlockPos) = states.getOrElse(pos, Block.AIR.getDefaultState)
      def getBlockEntity(pos: BlockPos) = blockEntities.getOrElse(pos, null)
      def method_8321(pos: BlockPos) = getBlockEntity(pos)
      def method_8482(pos: BlockPos) = power(pos)
      /**
       * This stub only tests whether the entity's position lies in the box. Minecraft tests
       * whether the entity's bounding box overlaps it, so an item just outside the box can also
       * match there.
       */
      def method_18023(t: class_1299, box: class_238, predicate: class_1542 => Boolean): java.util.List[class_1542] =
        entities.filter(e => box.contains(e.method_23317, e.method_23318, e.method_23321) && predicate(e)).asJava
      /**
       * This stub does nothing here. Minecraft tells the comparators around pos to update.
       */
      def updateComparators(pos: BlockPos, block: Block): Unit = ()
      def removeBlockEntity(pos: BlockPos): Unit = blockEntities -= pos

      /**
       * This stub takes no update flags and notifies no neighbours, unlike Minecraft's
       * setBlockState.
       */
      def setBlockState(pos: BlockPos, state: BlockState): Unit = {
        val old = method_8320(pos)
        states(pos) = state
        old.getBlock.onStateReplaced(old, this, pos, state, false)
        state.getBlock match {
          case p: BlockEntityProvider if getBlockEntity(pos) == null => place(pos, p.createBlockEntity(this))
          case _ =>
        }
      }
      def tick(): Unit = blockEntities.values.toList.foreach { case t: class_3000 => t.method_16896 case _ => }
      /** The world saved and loaded, for the entity at pos. */
      def reload(pos: BlockPos): Unit = Option(getBlockEntity(pos)).foreach { saved =>
        val tag = saved.method_11007(new class_2487)
        val loaded = saved.getType.supplier().asInstanceOf[class_2586]
        place(pos, loaded)
        loaded.method_11014(method_8320(pos), tag)
      }
      private def place(pos: BlockPos, be: class_2586): Unit = {
        be.field_11863 = this
        be.field_11867 = pos
        blockEntities(pos) = be
      }
    }
  }
}
