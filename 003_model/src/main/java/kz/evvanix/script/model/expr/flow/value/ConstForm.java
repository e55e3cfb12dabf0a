/*
 * Form made of an ordered list of levels that starts out empty.
 */
package kz.evvanix.script.model.expr.flow.value;

import java.util.ArrayList;
import java.util.List;

public class ConstForm {

  public List<ConstFormLevel> levels = new ArrayList<>();

}
