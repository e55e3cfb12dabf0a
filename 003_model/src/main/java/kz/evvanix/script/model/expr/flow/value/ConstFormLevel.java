/*
 * One level of a ConstForm, which holds its components in a list that starts out empty.
 */
package kz.evvanix.script.model.expr.flow.value;

import java.util.ArrayList;
import java.util.List;

import kz.evvanix.script.model.expr.flow.value.fields.ConstFormComponent;

public class ConstFormLevel {

  public List<ConstFormComponent> fields = new ArrayList<>();

}
