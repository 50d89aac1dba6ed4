/*
 * Defines a machine block with a facing direction, a two-box outline per direction, and an
 * inventory held in a DisplacerBlockEntity. Comparator output, inventory access and item dropping
 * all look up that block entity through applyToBE, which falls back to a default when it is
 * missing. The facing comes from the clicked side when placed, and it selects one of six shapes
 * built once in the companion object.
 */
package void4.displacer

import net.fabricmc.fabric.api.`object`.builder.v1.block.FabricBlockSettings
import net.minecraft.block._
import net.minecraft.entity.ai.pathing.NavigationType
import net.minecraft.inventory.{Inventory, SidedInventory}
import net.minecraft.item.ItemPlacementContext
import net.minecraft.screen.ScreenHandler
import net.minecraft.state.StateManager
import net.minecraft.state.property.Properties
import net.minecraft.util.ItemScatterer
import net.minecraft.util.math.{BlockPos, Direction}
import net.minecraft.world.{BlockView, World, WorldAccess}

object DisplacerBlock {
  private val SETTINGS = FabricBlockSettings.of(Material.METAL, MapColor.BRIGHT_RED).strength(6.0f, 8.0f).requiresTool()
/*
 * (6,6,10)-(10,10,13) front
 * (6,10,6)-(10,13,10) up
 * (3,6,6)-(6,10,10) left
 * (6,3,6)-(10,6,10) down
 * (6,6,3)-(10,10,6) back
 * (10,6,6)-(13,10,10) right
 *
 * (4,2,2)-(10,14,14) EW-tube
 * (2,4,2)-(14,10,14) UD-tube
 * (2,2,4)-(14,14,10) NS-tube
*/
  import net.minecraft.util.shape._
  /**
   * Takes two cuboids in pixel units (0 to 16 per block edge), the first six numbers for one box
   * and the last six for the other, and returns their union.
   */
  private def cs(a: Int, b: Int, c: Int, d: Int, e: Int, f: Int, g: Int, h: Int, i: Int, j: Int, k: Int, l: Int) =
    VoxelShapes.union(Block.createCuboidShape(a,b,c,d,e,f), Block.createCuboidShape(g,h,i,j,k,l))
  /**
   * For example, the nozzle spans z 10 to 13 and the body spans z 4 to 10, so the two boxes meet
   * at z = 10.
   */
  private val SHAPE_N = cs(6,6,10,10,10,13,2,2,4,14,14,10)
  private val SHAPE_E = cs(3,6,6,6,10,10,6,2,2,12,14,14)
  private val SHAPE_S = cs(6,6,3,10,10,6,2,2,6,14,14,12)
  private val SHAPE_W = cs(10,6,6,13,10,10,4,2,2,10,14,14)
  private val SHAPE_U = cs(6,3,6,10,6,10,2,6,2,14,12,14)
  private val SHAPE_D = cs(6,10,6,10,13,10,2,4,2,14,10,14)
}
class DisplacerBlock extends Block(DisplacerBlock.SETTINGS) with BlockEntityProvider with InventoryProvider {
  // Gives a facing of UP to states built without a placement context.
  setDefaultState(getStateManager.getDefaultState.`with`(Properties.FACING, Direction.UP))

  // With inheriting from `BlockEntityProvider` Minecraft requires us
  // to override this method. Blocks that do not have an entity
  // associated with them do not need to override these methods.
  def createBlockEntity(world: BlockView) = new DisplacerBlockEntity

  override def hasComparatorOutput(state: BlockState) = true
  override def appendProperties(builder: StateManager.Builder[Block, BlockState]): Unit = builder.add(Properties.FACING)
  /**
   * Returns false even though the outline does not fill the whole cube.
   */
  override def canPathfindThrough(state: BlockState, world: BlockView, pos: BlockPos, `type`: NavigationType) = false

  // Applies f to the displacer's block entity at pos, or returns the default if there is none
  private def applyToBE[V](world: WorldAccess, pos: BlockPos, f: DisplacerBlockEntity=>V, default: V) = world.getBlockEntity(pos) match {
    case be: DisplacerBlockEntity => f(be)
    case _ => default
  }
  override def onStateReplaced(state: BlockState, world: World, pos: BlockPos, newState: BlockState, moved: Boolean) = {
    // Changing only the facing keeps the block type, so the contents are dropped only when a
    // different block replaces this one.
    if (!state.isOf(newState.getBlock)) {
      // The ascription picks the Inventory overload of spawn. Items are scattered before the super
      // call so the block entity can still be read.
      applyToBE(world, pos, ItemScatterer.spawn(world, pos, _:Inventory), ())
      world.updateComparators(pos, this)
    }
    super.onStateReplaced(state, world, pos, newState, moved)
  }
  override def getComparatorOutput(state: BlockState, world: World, pos: BlockPos) =
    // Returns 0 when there is no matching block entity.
    applyToBE(world, pos, ScreenHandler.calculateComparatorOutput(_:Inventory), 0)

  override def getOutlineShape(state: BlockState, world: BlockView, pos: BlockPos, context: ShapeContext) =
    // Covers all six directions, so the match is exhaustive.
    state.get(Properties.FACING) match {
      case Direction.NORTH => DisplacerBlock.SHAPE_N
      case Direction.EAST  => DisplacerBlock.SHAPE_E
      case Direction.SOUTH => DisplacerBlock.SHAPE_S
      case Direction.WEST  => DisplacerBlock.SHAPE_W
      case Direction.UP    => DisplacerBlock.SHAPE_U
      case Direction.DOWN  => DisplacerBlock.SHAPE_D
    }

  override def getPlacementState(ctx: ItemPlacementContext) =
    // Uses the side of the block that was clicked as the facing.
    getStateManager.getDefaultState.`with`(Properties.FACING, ctx.getSide)

  override def getInventory(state: BlockState, world: WorldAccess, pos: BlockPos) =
    // Returns null when the position holds no DisplacerBlockEntity.
    applyToBE(world, pos, identity(_:SidedInventory), null)
}
