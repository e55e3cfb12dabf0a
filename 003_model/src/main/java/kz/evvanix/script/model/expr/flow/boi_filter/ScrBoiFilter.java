/*
 * Base of filter nodes whose kind comes from the subclass's simple name, so each subclass must be
 * named ScrBoiFilter followed by a ScrBoiFilterType constant.
 */
package kz.evvanix.script.model.expr.flow.boi_filter;

import kz.evvanix.script.model.expr.flow.boi_filter.enums.ScrBoiFilterType;

public class ScrBoiFilter {
  public static final String TYPE = "type";

  public ScrBoiFilterType getType() {
    String simpleName = this.getClass().getSimpleName();
    String topClassName = ScrBoiFilter.class.getSimpleName();
    if (!simpleName.contains(topClassName)) throw new RuntimeException("pDsT5oS89K :: Illegal class type name: " + simpleName);
    // ScrBoiFilterField loses the 12-character prefix, leaving Field.
    String typeName = simpleName.substring(topClassName.length());
    return ScrBoiFilterType.valueOf(typeName);
  }
}
