/*
 * Turns a flat chain of binary operations into an operator tree by priority. The constructor and
 * more keep one more operand than operators. group then merges the highest-priority operation into
 * a CodeWriterPair, again and again, until one tree remains and operations is empty.
 */
package kz.evvanix.script.writes.model.expr.flow.op;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kz.evvanix.script.model.expr.enums.OpType;
import kz.evvanix.script.writes.model.expr.ExprDot;

import static java.util.Objects.requireNonNull;

public class OpGrouping {
  private final List<OpType> operations = new ArrayList<>();
  private final List<CodeWriter> operands = new ArrayList<>();

  public OpGrouping(ExprDot left, OpType opType, ExprDot right) {
    requireNonNull(left, "Nwf6OUKc1q :: left");
    requireNonNull(opType, "5ANY5DM1FG :: opType");
    requireNonNull(right, "tQoiV9M1ER :: right");
    operands.add(new CodeWriterOne(left));

    operations.add(opType);

    operands.add(new CodeWriterOne(right));
  }

  public void more(OpType opType, ExprDot expr) {
    requireNonNull(opType, "PSbHrJ4YeH :: opType");
    requireNonNull(expr, "SmN8I4BK22 :: expr");
    operations.add(opType);
    operands.add(new CodeWriterOne(expr));
  }

  public CodeWriterPair group(Map<OpType, Integer> priorities) {
    if (operations.size() + 1 != operands.size()) {
      throw new RuntimeException("FzHVc9Wkf2 :: Illegal state");
    }
    while (operations.size() > 0) {
      int index = 0;
      {
        int maxPriority = 0;
        // The strict comparison keeps the leftmost of equal priorities, so equal operators group
        // from the left; if no priority exceeds 0, index 0 is taken. Every operator used must be
        // in the map.
        for (int i = 0; i < operations.size(); i++) {
          int priority = priorities.get(operations.get(i));
          if (maxPriority < priority) {
            maxPriority = priority;
            index = i;
          }
        }
      }
      {
        final CodeWriterPair pair = new CodeWriterPair(
          operands.get(index),
          operations.get(index),
          operands.get(index + 1)
        );
        // Example: operands a, b, c with operators of priority 1 then 2 merge b and c at index 1.
        // Removing b and its operator and replacing c leaves a and (b op c), and one final pair
        // follows.
        operands.remove(index);
        operations.remove(index);
        operands.set(index, pair);
      }
    }
    return (CodeWriterPair) operands.get(0);
  }

  public String look() {
    StringBuilder sb = new StringBuilder();
    sb.append(operands.get(0).look());
    for (int i = 0; i < operations.size(); i++) {
      OpType opType = operations.get(i);
      CodeWriter operand = operands.get(i + 1);

      sb.append(' ').append(opType).append(' ').append(operand.look());
    }
    return sb.toString();
  }
}
