package kz.evvanix.script.model.context.diagnostic;

import java.util.LinkedHashMap;
import java.util.Map;
import kz.evvanix.script.model.context.MessageFormatter;
import kz.evvanix.script.model.translate.ScriptDiagnosticPlace;
import kz.evvanix.script.model.translate.ScriptDiagnosticType;

/**
 * One diagnostic message about a script. message is a template whose {name} places are filled
 * from args by {@link MessageFormatter#format(String, Map)}.
 */
public class ScriptDiagnosticMessageDto {

  public ScriptDiagnosticType type;

  public String scriptId;

  public String messageCode;

  /**
   * Template text with {name} places, see {@link MessageFormatter}
   */
  public String message;

  /**
   * Original text of the compiler diagnostic, or null when the message does not come from javac
   */
  public String sourceMessage;

  public ScriptDiagnosticPlace place;

  /**
   * Set when place is BLOCK
   */
  public String blockId;

  /**
   * Set when place is EXPR
   */
  public String exprId;

  /**
   * Template arguments, in the order they were added
   */
  public Map<String, String> args = new LinkedHashMap<>();

  /**
   * Sets place, and blockId for BLOCK or exprId for EXPR. For SCRIPT the id is not stored.
   */
  public void setPlaceId(ScriptDiagnosticPlace place, String id) {
    this.place = place;
    if (place == ScriptDiagnosticPlace.BLOCK) {
      blockId = id;
    } else if (place == ScriptDiagnosticPlace.EXPR) {
      exprId = id;
    }
  }

  /**
   * Adds one template argument; a later value for the same name replaces the earlier one.
   */
  public void messageArg(String name, String value) {
    args.put(name, value);
  }

  /**
   * Adds all the given template arguments. A null map adds nothing.
   */
  public void messageArgs(Map<String, String> args) {
    if (args != null) {
      this.args.putAll(args);
    }
  }

  @Override
  public String toString() {
    return "ScriptDiagnosticMessageDto{" +
      "type=" + type +
      ", scriptId=" + scriptId +
      ", messageCode=" + messageCode +
      ", message=" + MessageFormatter.format(message, args) +
      ", sourceMessage=" + sourceMessage +
      ", place=" + place +
      ", blockId=" + blockId +
      ", exprId=" + exprId +
      ", args=" + args +
      '}';
  }
}
