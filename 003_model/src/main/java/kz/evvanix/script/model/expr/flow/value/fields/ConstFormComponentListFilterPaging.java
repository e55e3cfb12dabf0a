/*
 * List component with filter and paging settings: lists of input, record id and unset dot paths, a
 * map from dot path to an integer, placeholder text, a max height string and an updateExtType
 * flag. Its collections start empty rather than null; getType yields ListFilterPaging, and
 * toString nests the base fields under super.
 */
package kz.evvanix.script.model.expr.flow.value.fields;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConstFormComponentListFilterPaging extends ConstFormComponent {

  public List<String> inputDataDotPaths = new ArrayList<>();

  public List<String> recordIdDotPaths = new ArrayList<>();

  public Map<String, Integer> updateDotPathMap = new HashMap<>();

  public List<String> unsetDotPaths = new ArrayList<>();

  public String filterPlaceHolder;

  public String listMaxHeight;

  public boolean updateExtType;

  @Override
  public String toString() {
    return "ConstFormComponentListFilterPaging(" +
      "super=" + super.toString() +
      ", inputDataDotPaths=" + inputDataDotPaths +
      ", recordIdDotPaths=" + recordIdDotPaths +
      ", updateDotPathMap=" + updateDotPathMap +
      ", unsetDotPaths=" + unsetDotPaths +
      ", filterPlaceHolder=" + filterPlaceHolder +
      ", listMaxHeight=" + listMaxHeight +
      ", updateExtType=" + updateExtType +
      ')';
  }
}
