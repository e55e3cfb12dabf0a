/*
 * Checks that ActId writes itself as semicolon-separated KEY=value pairs and parses that text back
 * to an equal id, that a dynamic id splits into a source id, a local id and the remaining params,
 * and that parse gives empty for incomplete or malformed text.
 */
package kz.evvanix.script.model.expr.flow.act;

import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ActIdTest {

  @Test
  void actIdsRoundTripThroughText() {
    // A fixed id holds three pairs: the field under F, the kind FIX under K, and the type under T.
    ActId fix = ActId.fix("Shop", "title");
    assertEquals("F=title;K=FIX;T=Shop", fix.strValue());
    assertEquals(Optional.of(fix), ActId.parse(fix.strValue()));

    // Extra params come after the fixed keys; localId keeps F together with the extra params, and
    // restParams keeps only the extra ones.
    ActId dyn = ActId.dynamic("plug", "notes", "title", Map.of("lang", "en"));
    assertEquals("F=title;K=DYN;P=plug;S=notes;lang=en", dyn.strValue());
    assertEquals(Optional.of(dyn), ActId.parse(dyn.strValue()));
    assertEquals(ActSourceId.ofPlugin("plug", "notes"), dyn.actSourceId());
    assertEquals(Map.of("F", "title", "lang", "en"), dyn.localId().data);
    assertEquals(dyn, ActId.dynamic(dyn.actSourceId(), dyn.localId()));
    assertEquals(Map.of("lang", "en"), dyn.restParams());

    // With an empty plugin id, no P pair is written, pluginId() is null, and the id equals one
    // built from a core source id.
    ActId core = ActId.dynamic("", "notes", "title");
    assertEquals("F=title;K=DYN;S=notes", core.strValue());
    assertNull(core.actSourceId().pluginId());
    assertEquals(core, ActId.dynamic(ActSourceId.ofCore("notes"), ActLocalId.dyn("title")));
  }

  @Test
  void textThatIsNoActIdParsesToEmpty() {
    // Rejected are null, text that is not pairs, a missing F, a DYN id without its S pair, an
    // unknown kind, and a repeated key.
    for (String text : new String[]{null, "", "no act id", "K=FIX;T=Shop", "K=DYN;F=title", "K=ZZZ;F=a;T=b",
      "F=a;K=FIX;T=b;F=c"}) {
      assertEquals(Optional.empty(), ActId.parse(text), text);
    }
    // An '=' inside a value throws IncorrectChar, and a dynamic id with a null plugin and an extra
    // param keyed K throws as well.
    assertThrows(IncorrectChar.class, () -> ActId.fix("Shop", "a=b"));
    assertThrows(RuntimeException.class, () -> ActId.dynamic(null, "notes", "title", Map.of("K", "FIX")));
  }
}
