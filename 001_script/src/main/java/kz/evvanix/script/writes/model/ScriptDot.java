/*
 * Builds dot objects from a ScriptDef's blocks and expressions by reflection and indexes them by
 * id. Each dot class is found by a naming rule and cached per data class. After create,
 * prepareReferences chooses the single entry-point block and links blocks from it, recording
 * problems in the shared diagnostic. The check mediator and extractScriptMetaState give the dots
 * access to the translation input, the diagnostic list and a meta state merged from all dots.
 */
package kz.evvanix.script.writes.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import kz.evvanix.mybpm_util.ids.Ids;
import kz.evvanix.script.model.ExternVarDef;
import kz.evvanix.script.model.ScriptDef;
import kz.evvanix.script.model.block.Block;
import kz.evvanix.script.model.context.act.CheckMediator;
import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;
import kz.evvanix.script.model.expr.Expr;
import kz.evvanix.script.model.expr.flow.boi_filter.ScrBoiFilter;
import kz.evvanix.script.model.translate.ScriptDiagnosticType;
import kz.evvanix.script.model.update.ScriptMetaState;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.model.block.BlockDot;
import kz.evvanix.script.writes.model.block.fix.BlockFixEntryPointDot;
import kz.evvanix.script.writes.model.diagnostic.ScriptDiagnostic;
import kz.evvanix.script.writes.model.expr.ExprDot;
import lombok.SneakyThrows;

import org.bson.types.ObjectId;

public class ScriptDot {
  public final String scriptId;
  public final String moduleBoId;
  public final String moduleBoCode;
  public final ExternVarDef externVarDef;
  public final SrcTrans srcTrans;
  /**
   * Holds only blocks for which createDot returned a dot, so null blocks and plain Block instances
   * are absent.
   */
  private final Map<String, BlockDot> blocks = new HashMap<>();
  private final Map<String, ExprDot> expressions = new HashMap<>();
  public final Map<String, ScrBoiFilter> boiFilters = new HashMap<>();
  public final ScriptDiagnostic diagnostic = new ScriptDiagnostic();
  public BlockFixEntryPointDot entryPoint;

  /**
   * Only builds and indexes the dots; links between blocks are set later by prepareReferences.
   */
  public static ScriptDot create(String scriptId,
                                 String moduleBoId, String moduleBoCode, ScriptDef scriptDef,
                                 ExternVarDef externVarDef, SrcTrans srcTrans) {
    ScriptDot ret = new ScriptDot(scriptId, moduleBoId, moduleBoCode, externVarDef, srcTrans);

    for (Map.Entry<String, Block> e : scriptDef.blocks.entrySet()) {
      String blockId = e.getKey();
      Block block = e.getValue();
      BlockDot blockDot = createDot(blockId, block, ret, Block.class, BlockDot.class);
      if (blockDot != null) {
        ret.blocks.put(blockId, blockDot);
      }
    }

    for (Map.Entry<String, Expr> e : scriptDef.expressions.entrySet()) {
      String exprId = e.getKey();
      Expr expr = e.getValue();
      ExprDot dot = createDot(exprId, expr, ret, Expr.class, ExprDot.class);
      if (dot != null) {
        ret.expressions.put(exprId, dot);
      }
    }

    return ret;
  }

  /**
   * Must follow create, because it looks up the entry point in the blocks map. Traversal starts
   * from a fresh PreparedIds and a null PrgContext.
   */
  public void prepareReferences() {
    prepareEntryPoint();
    if (entryPoint != null) {
      entryPoint.prepareReferences(new PreparedIds(), null);
    }
  }

  /**
   * Static cache shared by all scripts. Get and put are separate calls, so two threads may both
   * resolve a class, and both get the same result.
   */
  private static final ConcurrentHashMap<Class<?>, Class<?>> classAssoc = new ConcurrentHashMap<>();

  private static Class<?> findDotClassFor(Class<?> dataClass, Class<?> baseClass, Class<?> dotBaseClass) {
    Class<?> dotClass = classAssoc.get(dataClass);
    if (dotClass != null) return dotClass;
    Class<?> foundDotClass = findDotClassFor0(dataClass, baseClass, dotBaseClass);
    classAssoc.put(dataClass, foundDotClass);
    return foundDotClass;
  }

  /**
   * The dot class mirrors the data class's subpackage under the dot base package. For example,
   * with base package kz.evvanix.script.model.block and data class Foo in
   * kz.evvanix.script.model.block.fix, the suffix is ".fix" and the result is
   * kz.evvanix.script.writes.model.block.fix.FooDot. The data package must start with the base
   * package for the suffix to be right.
   */
  private static Class<?> findDotClassFor0(Class<?> dataClass, Class<?> baseClass, Class<?> dotBaseClass) {
    String basePackageName = baseClass.getPackageName();
    String dataPackageName = dataClass.getPackageName();

    String subPackageSuffix = dataPackageName.substring(basePackageName.length());

    String dotBasePackageName = dotBaseClass.getPackageName();

    String dotPackageName = dotBasePackageName + subPackageSuffix;
    String dotClassName = dotPackageName + "." + dataClass.getSimpleName() + "Dot";

    try {
      return Class.forName(dotClassName);
    } catch (ClassNotFoundException e) {
      throw new RuntimeException("oG6l2k4Ptx :: Cannot find dot class for block class " + dataClass.getSimpleName(), e);
    }
  }

  /**
   * The dot class needs a public constructor taking (String, the exact data class, ScriptDot).
   * SneakyThrows rethrows reflection failures unchecked.
   */
  @SneakyThrows
  private static <DOT> DOT createDot(String objectId, Object object, ScriptDot top,
                                     Class<?> baseClass, Class<DOT> dotBaseClass) {
    if (object == null) return null;

    // An object of exactly the base class has no dot type, so it is skipped rather than failing
    // the lookup.
    if (object.getClass() == baseClass) return null;

    Class<?> dotClass = findDotClassFor(object.getClass(), baseClass, dotBaseClass);
    //noinspection unchecked
    return (DOT) dotClass
      .getConstructor(String.class, object.getClass(), ScriptDot.class)
      .newInstance(objectId, object, top);
  }

  /**
   * The first entry-point dot met in HashMap order becomes the entry point, so which one wins with
   * duplicates is not fixed. When there are duplicates, the chosen one is reported once and every
   * other one is reported too: with three entry points, three messages are written.
   */
  private void prepareEntryPoint() {
    boolean firstEntryPointNoMessage = true;
    for (BlockDot blockDot : blocks.values()) {
      if (blockDot instanceof BlockFixEntryPointDot) {
        if (entryPoint == null) {
          entryPoint = (BlockFixEntryPointDot) blockDot;
          continue;
        }
        if (firstEntryPointNoMessage) {
          firstEntryPointNoMessage = false;
          diagnostic.severalEntryPoints(entryPoint.id);
        }
        diagnostic.severalEntryPoints(blockDot.id());
      }
    }
    if (entryPoint == null) {
      diagnostic.noEntryPoint();
    }
  }

  public Optional<BlockDot> findBlockById(String blockId) {
    return Optional.ofNullable(blocks.get(blockId));
  }

  public Optional<ExprDot> findExprById(String exprId) {
    return Optional.ofNullable(expressions.get(exprId));
  }

  /**
   * Expressions are merged first, then blocks, into one shared state.
   */
  public ScriptMetaState extractScriptMetaState() {
    ScriptMetaState metaState = new ScriptMetaState();
    expressions.values().forEach(x -> x.appendMetaState(metaState));
    blocks.values().forEach(x -> x.appendMetaState(metaState));
    return metaState;
  }

  public ScriptDot(String scriptId,
                   String moduleBoId, String moduleBoCode,
                   ExternVarDef externVarDef, SrcTrans srcTrans) {
    this.scriptId = scriptId;
    this.moduleBoId = moduleBoId;
    this.moduleBoCode = moduleBoCode;
    this.externVarDef = externVarDef;
    this.srcTrans = srcTrans;
  }

  /**
   * Bridges dots to the translation input and the diagnostic list.
   */
  private final CheckMediator checkMediator = new CheckMediator() {

    @Override
    public Optional<Class<?>> classByBaseType(String baseType) {
      return srcTrans.input.actStorage.classByBaseType(baseType);
    }

    @Override
    public void diagnosticMessage(ScriptDiagnosticMessageDto m) {
      diagnostic.list.add(m);
    }

    @Override
    public int errorCount() {
      // Counts every ERROR message in the list, including messages added outside this mediator.
      return (int) diagnostic.list.stream().filter(x -> x.type == ScriptDiagnosticType.ERROR).count();
    }

    @Override
    public String companyStrId() {
      return srcTrans.input.companyId;
    }

    @Override
    public ObjectId companyId() {
      return Ids.toObjectId(companyStrId());
    }
  };

  public CheckMediator checkMediator() {
    return checkMediator;
  }
}
