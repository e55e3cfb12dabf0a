/*
 * Holds a named block of bytes that FileDotJava.save writes into the generated class's directory.
 */
package kz.evvanix.script.writes;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

public class ClassFileResource {
  public final String name;
  public final byte[] content;

  /**
   * The name must not be null. The text is encoded as UTF-8, so a null text fails on getBytes.
   */
  public static ClassFileResource fromString(String name, String contentText) {
    Objects.requireNonNull(name, "7e97M34ZI5 :: name");
    return new ClassFileResource(name, contentText.getBytes(StandardCharsets.UTF_8));
  }

  public ClassFileResource(String name, byte[] content) {
    this.name = name;
    this.content = content;
  }
}
