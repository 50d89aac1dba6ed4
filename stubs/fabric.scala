// Stand-in for the Fabric loader (ModInitializer) and the Fabric API (FabricBlockSettings), which no
// registry here serves: only what the mod calls.
package net.fabricmc.api {
  trait ModInitializer { def onInitialize(): Unit }
}

package net.fabricmc.fabric.api.`object`.builder.v1.block {
  import net.minecraft.block.{Block, MapColor, Material}

  class FabricBlockSettings(val material: Material, val color: MapColor) extends Block.Settings {
    var hardness, resistance = 0f
    var toolRequired = false
    def strength(hardness: Float, resistance: Float) = { this.hardness = hardness; this.resistance = resistance; this }
    def requiresTool() = { toolRequired = true; this }
  }
  object FabricBlockSettings { def of(material: Material, color: MapColor) = new FabricBlockSettings(material, color) }
}
