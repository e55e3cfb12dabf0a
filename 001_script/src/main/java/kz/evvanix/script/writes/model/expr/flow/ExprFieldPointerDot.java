/*
 * Handles one link of a field chain. It takes the value type of its parent, which is the owner's
 * source expression at index 0 and the previous link otherwise. It then looks up its own field id
 * among the extern fields declared for that parent's Bo or Co, and its type is that field's type.
 * Both types are computed lazily, so the owner has to set index before either one is first read.
 * prepareReferences checks the field id and then the parent type, reporting the first problem it
 * finds. writeGetExprSrcCode emits a context read call whose first argument is the recursively
 * written parent.
 */
package kz.evvanix.script.writes.model.expr.flow;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.ExternField;
import kz.evvanix.script.model.context.ScriptContextUtil;
import kz.evvanix.script.model.expr.flow.FieldPointer;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.model.util.CalcOnce;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.expr.ExprDot;

public class ExprFieldPointerDot {

  public final String id;

  public final FieldPointer data;

  public final ExprFieldDot owner;

  private ExprFieldDot owner() {
    return owner;
  }

  private FieldPointer data() {
    return data;
  }

  /**
   * Position in the owner's sorted list, assigned by ExprFieldDot; 0 means the parent is the
   * owner's source expression.
   */
  public int index;

  private final CalcOnce<ValueExtType> parentValueExtType = new CalcOnce<>(
    () -> {
      // Recursion walks back link by link: link 2 asks link 1, link 1 asks link 0, and link 0 asks
      // the source expression.
      if (index == 0) {
        return owner().expr().map(ExprDot::valueExtType).orElse(null);
      } else {
        return owner().fieldPointers().get(index - 1).valueExtType();
      }
    }
  );
  private final CalcOnce<ValueExtType> valueExtType = new CalcOnce<>(
    () -> {
      ValueExtType parentValueExtType = this.parentValueExtType();
      if (parentValueExtType == null) {
        return null;
      }

      List<ExternField> externFields;
      {
        // A Bo parent is looked up by boId and any other type by coId; prepareReferences has
        // already rejected types other than Bo and Co.
        String boOrCoId = parentValueExtType.type == ValueType.Bo ? parentValueExtType.boId : parentValueExtType.coId;
        externFields = owner().top.externVarDef.boFields(boOrCoId);
      }
      // Collectors.toMap throws IllegalStateException if two extern fields share a fieldId.
      Map<String, ExternField> externFieldMap = externFields.stream()
        .collect(Collectors.toMap(k -> k.fieldId, v -> v));

      ExternField externField = externFieldMap.get(data().fieldId);

      // A field id not declared for that Bo or Co gives null, which prepareReferences reports as
      // not found.
      return externField == null ? null : externField.valueExtType;
    }
  );


  public ValueExtType valueExtType() {
    return valueExtType.get();
  }

  public ValueExtType parentValueExtType() {
    return parentValueExtType.get();
  }

  /**
   * The checks stop at the first failure, so each link reports at most one diagnostic. Parent-type
   * problems are reported against the source expression at index 0, and against the previous link
   * (index-1) otherwise.
   */
  public void prepareReferences(PreparedIds ignore) {

    if (data.fieldId == null) {
      owner.top.diagnostic.exprField_fieldPointers_fieldId__isNull(owner, index);
      return;
    }

    {
      ValueExtType parentValueExtType = this.parentValueExtType.get();
      if (parentValueExtType == null) {
        owner.top.diagnostic.exprField_expr_valueTypeClass__isNull(owner);
        return;
      }

      if (parentValueExtType.type != ValueType.Bo && parentValueExtType.type != ValueType.Co) {
        if (index == 0) {
          owner.top.diagnostic.exprField_expr_valueClassType__illegalValue(owner, parentValueExtType.type);
        } else {
          owner.top.diagnostic.exprField_fieldPointers_valueClassType__illegalValue(owner, parentValueExtType.type,
            index - 1);
        }
        return;
      }

      if (parentValueExtType.type == ValueType.Bo && parentValueExtType.boId == null) {
        if (index == 0) {
          owner.top.diagnostic.exprField_expr_valueClassType_boId__isNull(owner);
        } else {
          owner.top.diagnostic.exprField_fieldPointers_valueClassType_boId__isNull(owner, index - 1);
        }
        return;
      }

      if (parentValueExtType.type == ValueType.Co && parentValueExtType.coId == null) {
        if (index == 0) {
          owner.top.diagnostic.exprField_expr_valueClassType_coId__isNull(owner);
        } else {
          owner.top.diagnostic.exprField_fieldPointers_valueClassType_coId__isNull(owner, index - 1);
        }
        return;
      }
    }

    // Reached only once the parent type is valid, so a null here means this field id is not among
    // the parent's fields.
    if (valueExtType.get() == null) {
      owner.top.diagnostic.exprField_fieldPointers_fieldId__notFound(owner, index);
      return;
    }

  }

  public void writeGetExprSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {
    // The read method is chosen from this link's own field type, so the generated call yields a
    // value of that type.
    String readMethodName = ScriptContextUtil.readMethodName(valueExtType.get());

    String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
    String refFieldId = srcTrans.txtConstRef.ref(refTxtConstRef, "fieldId", data.fieldId);

    m.tb(prgContext.tab).prn(prgContext.scriptContextArg + "." + readMethodName + "(");
    prgContext.tab++;

    // The parent is written between the opening line and the comma, which makes it the first
    // argument and the field id constant the second.
    writeParentGetExprSrcCode(m, prgContext, srcTrans);

    m.tb(prgContext.tab).prn(",");

    m.tb(prgContext.tab).prn(refFieldId);

    prgContext.tab--;
    m.tb(prgContext.tab).prn(")");

  }

  private void writeParentGetExprSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {
    if (index == 0) {

      owner.expr().ifPresent(e -> {
        e.writeSrcCode(m, prgContext);
      });

      return;
    }

    owner.fieldPointers().get(index - 1).writeGetExprSrcCode(m, prgContext, srcTrans);
  }

  public ExprFieldPointerDot(String id, FieldPointer data, ExprFieldDot owner) {
    this.id = id;
    this.data = data;
    this.owner = owner;
  }
}
