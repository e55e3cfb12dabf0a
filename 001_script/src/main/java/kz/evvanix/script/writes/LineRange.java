/*
 * Declares how an open range of generated lines is closed, tying it either to an element dot or to
 * a script id.
 */
package kz.evvanix.script.writes;

import kz.evvanix.script.writes.model.ElementDot;

public interface LineRange {
  void endOverDot(ElementDot dot);

  void endOverScript(String scriptId);
}
