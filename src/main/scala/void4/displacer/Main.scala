/*
 * Registers the block, a class_1747 item for it and the block entity type, all under one shared
 * ID. It also provides the full check used by DisplacerBlockEntity.
 */
package void4.displacer

import net.fabricmc.api.ModInitializer
import net.minecraft.{class_1747, class_1761, class_1792, class_1799, class_2378, class_2591, class_2960}
import net.minecraft.class_2591.class_2592

object Main extends ModInitializer {
  /**
   * True when a stack's count equals its maximum count.
   */
  def full(i: class_1799): Boolean = i.method_7947 == i.method_7914
  
  val ID = new class_2960("displacer", "displacer")
  
  val BLOCK = new DisplacerBlock
  
  val BE_TYPE: class_2591[DisplacerBlockEntity] =
    // The type creates a new DisplacerBlockEntity for BLOCK each time one is needed.
    class_2592.method_20528(() => new DisplacerBlockEntity, BLOCK).method_11034(null)
  
  override def onInitialize(): Unit = {
    class_2378.method_10230(class_2378.field_11146, ID, BLOCK)
    
    class_2378.method_10230(class_2378.field_11142, ID,
      new class_1747(BLOCK, new class_1792.class_1793().method_7892(class_1761.field_7914)))
    
    class_2378.method_10230(class_2378.field_11137, ID, BE_TYPE)
  }
}
