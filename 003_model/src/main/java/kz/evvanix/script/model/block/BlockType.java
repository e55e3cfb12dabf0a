/*
 * Block kind names; Block.getType looks constants up by class simple name, so each name must equal
 * its class name.
 */
package kz.evvanix.script.model.block;

public enum BlockType {
  Block,
  BlockFixEmpty,
  BlockFixMethod,
  BlockFixEntryPoint,
  BlockIf,
  BlockNewVar,
  BlockAssign,
  BlockSetVar,
  BlockSetField,
  BlockSwitchExit,
  BlockExit,
  BlockReturn,
  BlockForeach,
  BlockFunc,
  BlockObject,
  ;
}
