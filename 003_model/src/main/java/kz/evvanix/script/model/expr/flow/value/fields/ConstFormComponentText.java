/*
 * Text component holding dot paths for the text, the multiline flag, and the textarea width and
 * height. getType yields Text, and toString nests the base fields under super.
 */
package kz.evvanix.script.model.expr.flow.value.fields;

public class ConstFormComponentText extends ConstFormComponent {
  public String textDotPath;

  public String isMultilineDotPath;

  public String textareaWidthDotPath;

  public String textareaHeightDotPath;

  @Override
  public String toString() {
    return "ConstFormComponentText(" +
      "super=" + super.toString() +
      ", textDotPath=" + textDotPath +
      ", isMultilineDotPath=" + isMultilineDotPath +
      ", textareaWidthDotPath=" + textareaWidthDotPath +
      ", textareaHeightDotPath=" + textareaHeightDotPath +
      ')';
  }
}
