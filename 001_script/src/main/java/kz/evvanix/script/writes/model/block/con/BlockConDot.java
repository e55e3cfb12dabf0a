/*
 * Abstract parent shared by the control blocks here; adds nothing to BlockDot.
 */
package kz.evvanix.script.writes.model.block.con;

import kz.evvanix.script.writes.model.block.BlockDot;

public abstract class BlockConDot extends BlockDot {
}
