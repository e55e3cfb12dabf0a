/*
 * Base for fixed blocks; hasDown is true unless a subclass overrides it.
 */
package kz.evvanix.script.writes.model.block.fix;

import kz.evvanix.script.writes.model.block.BlockDot;

public abstract class BlockFixDot extends BlockDot {
  @Override
  protected boolean hasDown() {
    return true;
  }
}
