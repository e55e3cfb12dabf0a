/*
 * Result of loading bo definitions: the list, empty by default, plus a selfBoId.
 */
package kz.evvanix.script.model.bo;

import java.util.ArrayList;
import java.util.List;

public class LoadBoDefListResult {
  @Override
  public String toString() {
    return "LoadBoDefListResult(" +
      "selfBoId=" + selfBoId +
      ", list=" + list +
      ')';
  }

  public String selfBoId;
  public List<BoDef> list = new ArrayList<>();
}
