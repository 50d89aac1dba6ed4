// The start, playing the host's part: Fabric's loader and a world with the displacer on a chest.
import net.fabricmc.api.ModInitializer
import net.minecraft._
import net.minecraft.block.{Block, InventoryProvider}
import net.minecraft.inventory.Inventory
import net.minecraft.item.ItemPlacementContext
import net.minecraft.state.property.Properties
import net.minecraft.util.math.{BlockPos, Direction}
import net.minecraft.world.World

/**
 * Stands in for the game host: it finds the mod's main entrypoint in fabric.mod.json, runs its
 * initializer and checks that a block, an item and a block-entity type are registered as
 * displacer:displacer. It then places the displacer on a chest and drops one item stack per
 * argument above it. After each step it prints the displacer, the chest, the ground and the
 * comparator: dropped, a pulse, held power, a save and load, a hopper-style take of one item, and
 * breaking the block.
 */
object Play {
  def main(args: Array[String]): Unit = {
    val json = scala.io.Source.fromResource("fabric.mod.json").mkString
    // Takes the first "value" string after the "main" key, so the main entrypoint's value must
    // come before any other entry's value.
    val main = """(?s)"main".*?"value"\s*:\s*"([^"]+)"""".r.findFirstMatchIn(json).get.group(1)
    // A Scala object's singleton lives in the static MODULE$ field of the class whose name ends in
    // $.
    Class.forName(main + "$").getField("MODULE$").get(null).asInstanceOf[ModInitializer].onInitialize()
    val id = new class_2960("displacer", "displacer")
    val block = class_2378.field_11146.get(id)
    println(s"loaded $main; $id registered: " +
      Seq(block, class_2378.field_11142.get(id), class_2378.field_11137.get(id)).map(_.isDefined))

    val world = new World
    val (chest, pos) = (new BlockPos(0, 63, 0), new BlockPos(0, 64, 0))
    world.setBlockState(chest, new class_2281().getDefaultState)
    world.setBlockState(pos, block.get.getPlacementState(new ItemPlacementContext(Direction.UP)))
    println(s"placed on the chest, facing ${world.method_8320(pos).get(Properties.FACING)}")

    val items = collection.mutable.LinkedHashMap[String, class_1792]()
    for ((arg, i) <- args.zipWithIndex; Array(name, count) = arg.split(":")) {
      val item = items.getOrElseUpdate(name, new class_1792(new class_1792.class_1793))
      // Argument i spawns its stack at y 65 + i * 0.25, so the third argument lands at 65.5.
      world.entities += new class_1542(world, 0.5, 65 + i * 0.25, 0.5, new class_1799(item, count.toInt))
    }
    def show(s: Seq[class_1799]) = s.map(s => s"${s.method_7947} ${items.find(_._2 == s.method_7909).get._1}").mkString(", ")
    def held(p: BlockPos) = world.method_8321(p) match {
      case inv: Inventory => show((0 until inv.method_5439()).map(inv.method_5438).filterNot(_.method_7960))
      case _ => "gone"
    }
    def print(step: String) = {
      val state = world.method_8320(pos)
      println(s"$step: displacer [${held(pos)}] chest [${held(chest)}] ground [${show(world.entities.map(_.method_6983).toSeq)}]" +
        s" comparator ${state.getBlock.getComparatorOutput(state, world, pos)}")
    }

    print("dropped")
    world.power(pos) = 15
    world.tick()
    print("pulse")
    for (_ <- 1 to 5) world.tick()
    print("held 5 ticks")
    world.reload(pos)
    print("saved, loaded")
    block.get.asInstanceOf[InventoryProvider].getInventory(world.method_8320(pos), world, pos).method_5434(0, 1)
    print("hopper took 1")
    world.setBlockState(pos, Block.AIR.getDefaultState)
    print("broken")
  }
}
