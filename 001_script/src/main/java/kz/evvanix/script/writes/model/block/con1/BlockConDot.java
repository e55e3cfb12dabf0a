/*
 * Shared abstract base over BlockDot for the block dots in this package.
 */
package kz.evvanix.script.writes.model.block.con1;

import kz.evvanix.script.writes.model.block.BlockDot;

public abstract class BlockConDot extends BlockDot {}
