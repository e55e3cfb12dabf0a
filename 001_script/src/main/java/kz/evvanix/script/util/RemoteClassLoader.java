package kz.evvanix.script.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import lombok.SneakyThrows;

/**
 * Loads classes and resources from a jar held in memory. Its parent is the loader of this
 * library, so the loaded classes see the library's types as the caller does.
 */
public class RemoteClassLoader extends ClassLoader {

  private final Map<String, byte[]> entries = new HashMap<>();

  @SneakyThrows
  public RemoteClassLoader(byte[] jarBytes) {
    super(RemoteClassLoader.class.getClassLoader());
    try (JarInputStream jar = new JarInputStream(new ByteArrayInputStream(jarBytes))) {
      JarEntry entry;
      while ((entry = jar.getNextJarEntry()) != null) {
        if (!entry.isDirectory()) {
          entries.put(entry.getName().replace('\\', '/'), jar.readAllBytes());
        }
      }
    }
  }

  @Override
  protected Class<?> findClass(String name) throws ClassNotFoundException {
    byte[] bytes = entries.get(name.replace('.', '/') + ".class");
    if (bytes == null) {
      throw new ClassNotFoundException(name);
    }
    return defineClass(name, bytes, 0, bytes.length);
  }

  @Override
  public InputStream getResourceAsStream(String name) {
    byte[] bytes = entries.get(name.startsWith("/") ? name.substring(1) : name);
    return bytes != null ? new ByteArrayInputStream(bytes) : super.getResourceAsStream(name);
  }
}
