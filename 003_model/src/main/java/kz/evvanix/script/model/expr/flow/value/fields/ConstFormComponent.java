/*
 * Base of form components, with shared display settings and a getType that derives the
 * ConstFormFieldType from the subclass name. Each subclass must therefore be named
 * ConstFormComponent followed by one of the enum constants, or getType throws. Subclasses add
 * their own dot-path fields and wrap this toString output under super.
 */
package kz.evvanix.script.model.expr.flow.value.fields;

import java.util.ArrayList;
import java.util.List;

import kz.evvanix.script.model.expr.flow.value.ConstFormFieldType;

public class ConstFormComponent {

  public String fieldCode;

  public List<String> showIfAllDefined_dataDotPaths = new ArrayList<>();

  /**
   * Закрыть форму по Enter
   */
  public boolean closeOnEnter;

  public int displayCount;

  public int displayNumber;

  public ConstFormFieldType getType() {
    String simpleName = this.getClass().getSimpleName();
    String prefix = ConstFormComponent.class.getSimpleName();
    if (!simpleName.startsWith(prefix)) throw new RuntimeException(
      "62kmtPR1OA :: Не правильное название класса - он должен называть начиная с " + prefix + " и заканчиваться значением из enum-а: " + ConstFormFieldType.class.getSimpleName()
    );
    // For ConstFormComponentDate the 18-character prefix is cut off, leaving Date; if the suffix
    // matches no constant, valueOf throws IllegalArgumentException.
    return ConstFormFieldType.valueOf(simpleName.substring(prefix.length()));
  }

  @Override
  public String toString() {
    return "ConstFormComponent(" +
      "fieldCode=" + fieldCode +
      ", showIfAllDefined_dataDotPaths=" + showIfAllDefined_dataDotPaths +
      ", closeOnEnter=" + closeOnEnter +
      ", displayCount=" + displayCount +
      ", displayNumber=" + displayNumber +
      ')';
  }
}
