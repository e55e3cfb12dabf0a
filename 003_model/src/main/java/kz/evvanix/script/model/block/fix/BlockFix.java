/*
 * Base for fixed blocks, adding float x and y coordinates; toString includes the Block string.
 */
package kz.evvanix.script.model.block.fix;

import kz.evvanix.script.model.block.Block;

public class BlockFix extends Block {
  public float x;
  public float y;

  @Override
  public String toString() {
    return "BlockFix(super=" + super.toString() + ", x=" + x + ", y=" + y + ")";
  }
}
