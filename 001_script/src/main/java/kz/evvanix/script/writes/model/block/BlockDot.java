/*
 * Base for block dots, which form a chain through down and up links. prepareReferences registers
 * the block id against cycles, lets subclasses resolve their own references, then links and
 * recursively prepares the down block. It then checks that up is set and that the variable name is
 * not already defined above. The variable and loop hooks throw unless a subclass overrides them.
 */
package kz.evvanix.script.writes.model.block;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import kz.evvanix.script.model.translate.ScriptDiagnosticPlace;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.model.update.ScriptMetaState;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.ElementDot;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.block.fix.BlockFixDot;

public abstract class BlockDot implements ElementDot {
  public abstract String id();

  public abstract ScriptDot top();

  /**
   * Set by prepareDownUpReferences of the block above. A BlockFixDot may keep up null.
   */
  public BlockDot up;
  public BlockDot down;

  @Override
  public String scriptId() {
    return top().scriptId;
  }

  protected abstract boolean hasDown();

  protected abstract String getDownBlockId();

  public abstract void writeSrcCode(TextGather t, PrgContext prgContext);

  /**
   * The id is registered before recursing down, so a down block pointing back to any block already
   * visited is reported instead of looping. Recursion depth grows with chain length.
   */
  public final void prepareReferences(PreparedIds preparedIds, PrgContext prgContext) {
    if (checkCircleReference(preparedIds)) return;
    prepareOtherReferences(preparedIds, prgContext);
    if (hasDown()) {
      prepareDownUpReferences(preparedIds, prgContext);
    }
    checkUpFilled();
    checkVariableNamesUnique();
  }

  /**
   * Walks up the chain, comparing names only with definitions visible from the block just below
   * them. For example, if A defines x, B defines y and C defines x, then from C the walk passes B
   * and matches A, reporting A forward and C backward once.
   */
  private void checkVariableNamesUnique() {
    if (!isVarDefinitionBlock()) return;

    String thisVarName = definedVarDisplayName();

    BlockDot current = this, up = current.up;
    Set<Integer> passedBlocks = new HashSet<>();

    boolean thisNotAdded = true;

    while (up != null) {

      boolean check = true;
      if (up.isVarDefinitionBlock()) {
        // The visibility is computed for up before current moves to it, so check applies to the
        // block examined next.
        check = up.definedVarIsVisibleFrom(current);
      }

      current = up;
      up = current.up;

      // Revisiting a block on the up chain means the chain loops, which would otherwise never end.
      int identityHashCode = System.identityHashCode(current);

      if (passedBlocks.contains(identityHashCode)) {
        throw new RuntimeException("fI2P7eYPFu :: Циклическое замыкание по ссылкам up");
      }
      passedBlocks.add(identityHashCode);

      if (check && current.isVarDefinitionBlock()) {

        String currentVarName = current.definedVarDisplayName();

        if (Objects.equals(thisVarName, currentVarName)) {
          top().diagnostic.block_varNameAlreadyDefinedForward(current, currentVarName);

          if (thisNotAdded) {
            top().diagnostic.block_varNameAlreadyDefinedBackward(this, thisVarName);
            thisNotAdded = false;
          }
        }
      }
    }
  }

  /**
   * Frame 0 is this method and frame 1 is prepareReferences, so frame 2 names the code that called
   * prepareReferences.
   */
  private void checkUpFilled() {
    if (this instanceof BlockFixDot) return;
    if (up == null) {
      String methodPath = "??";
      String methodName = "??";

      StackTraceElement[] stackTrace = new Exception().getStackTrace();
      int deep = 2;
      if (stackTrace.length > deep) {
        StackTraceElement prevTrace = stackTrace[deep];
        methodPath = prevTrace.getClassName() + ":" + prevTrace.getLineNumber();
        methodName = prevTrace.getMethodName();
      }

      throw new RuntimeException("Pg34OsC6co :: Не заполнено поле up. Это нужно сделать перед вызовом " +
                                   "`" + methodPath + "` метода " + methodName);
    }
  }

  protected void prepareOtherReferences(PreparedIds preparedIds, PrgContext prgContext) {

  }

  /**
   * Returns true and reports a cycle if this id was already prepared. Otherwise it registers the
   * id and returns false.
   */
  protected final boolean checkCircleReference(PreparedIds preparedIds) {
    if (preparedIds.blockIds.contains(id())) {
      top().diagnostic.blockRefCircle(id());
      return true;
    }
    preparedIds.blockIds.add(id());
    return false;
  }

  /**
   * A null down id ends the chain. An already prepared id or an unknown id is reported and left
   * unlinked, so up stays null on no block here.
   */
  protected final void prepareDownUpReferences(PreparedIds preparedIds, PrgContext prgContext) {
    String downBlockId = getDownBlockId();
    if (downBlockId == null) return;
    if (preparedIds.blockIds.contains(downBlockId)) {
      top().diagnostic.blockRefCircleOnDown(this, downBlockId);
      return;
    }

    BlockDot downBlock = top().findBlockById(downBlockId).orElse(null);
    if (downBlock == null) {
      top().diagnostic.notFoundDownBlockId(this, downBlockId);
      return;
    }

    down = downBlock;
    downBlock.up = this;

    downBlock.prepareReferences(preparedIds, prgContext);
  }

  @Override
  public final ScriptDiagnosticPlace place() {
    return ScriptDiagnosticPlace.BLOCK;
  }

  /**
   * Subclasses that define a variable override this and the name and type methods below. The
   * defaults either allow everything or throw.
   */
  public boolean isVarDefinitionBlock() {
    return false;
  }

  public boolean definedVarIsVisibleFrom(BlockDot someDownBlock) {
    return true;
  }

  public String definedVarName() {
    throw new RuntimeException("764ftIo4ek :: it is not var definition");
  }

  public String definedVarDisplayName() {
    throw new RuntimeException("5z6ZY1ly8p :: it is not var definition");
  }

  public ValueExtType definedVarValueExtType() {
    throw new RuntimeException("hvC1hnLi6J :: it is not var definition: " + getClass().getSimpleName());
  }

  /**
   * Type and code of an expression that reads the defined variable: the long counter of a counted
   * loop is read as a number, like every other number of a script.
   */
  public ValueExtType readVarValueExtType() {
    ValueExtType valueExtType = definedVarValueExtType();
    return ValueExtType.longType().equals(valueExtType) ? ValueExtType.number() : valueExtType;
  }

  /**
   * A long variable named i reads as valueOf(i) on the BigDecimal reference returned by
   * mainFile.ref, and any other variable reads as its plain name.
   */
  public String readVarCode() {
    return ValueExtType.longType().equals(definedVarValueExtType())
      ? top().srcTrans.mainFile.ref(BigDecimal.class) + ".valueOf(" + definedVarName() + ")" : definedVarName();
  }

  /**
   * Loop blocks return true and supply circleLabel, which throws otherwise.
   */
  public boolean isCircle() {
    return false;
  }

  public String circleLabel() {
    throw new RuntimeException("c96QwGjb43 :: This is not circle");
  }

  public void appendMetaState(ScriptMetaState metaState) {}
}
