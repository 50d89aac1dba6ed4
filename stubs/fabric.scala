// Stand-in for the Fabric loader and the Fabric API, which no registry here serves: only what the mod calls.
package net.fabricmc.api {
  trait ModInitializer { def onInitialize(): Unit }
}

package net.fabricmc.fabric.api.`object`.builder.v1.block {
  import net.minecraft.block.{Block, MapColor, Material}

  case class FabricBlockSettings(material: Material, color: MapColor, hardness: Float = 0, resistance: Float = 0,
      toolRequired: Boolean = false) extends Block.Settings {
    def strength(hardness: Float, resistance: Float) = copy(hardness = hardness, resistance = resistance)
    def requiresTool() = copy(toolRequired = true)
  }
  object FabricBlockSettings { def of(material: Material, color: MapColor) = FabricBlockSettings(material, color) }
}
