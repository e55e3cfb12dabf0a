/*
 * Rebuilds a script module from jar bytes: it wraps them in a RemoteClassLoader, reads the main
 * class name from the load-class.txt entry, loads that class and returns a new instance made with
 * its public no-argument constructor.
 */
package kz.evvanix.script;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import kz.evvanix.script.model.context.ScriptModule;
import kz.evvanix.script.util.RemoteClassLoader;

import lombok.SneakyThrows;

public class ScriptModuleLoader {

  @SneakyThrows
  private static String readLoadClassName(RemoteClassLoader remoteClassLoader) {
    // load-class.txt is the entry ScriptModuleAssembler writes; its whole content, read as UTF-8,
    // is the class name.
    try (InputStream resourceAsStream = remoteClassLoader.getResourceAsStream("load-class.txt")) {
      if (resourceAsStream == null) {
        throw new RuntimeException("2Hf1lBb5M0 :: Illegal jarBytes array : no resource `load-class.txt`");
      }
      return new String(resourceAsStream.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  @SneakyThrows
  public static ScriptModule load(byte[] jarBytes) {
    if (jarBytes == null) {
      // Null bytes give a null module instead of an exception.
      return null;
    }
    final RemoteClassLoader remoteClassLoader = new RemoteClassLoader(jarBytes);
    final String loadClassName = readLoadClassName(remoteClassLoader);
    final Class<?> loadClass = loadClass(remoteClassLoader, loadClassName);
    // A loaded class that does not implement ScriptModule fails here with a ClassCastException.
    return (ScriptModule) loadClass.getConstructor().newInstance();
  }

  private static Class<?> loadClass(RemoteClassLoader remoteClassLoader, String loadClassName) {
    try {
      return remoteClassLoader.loadClass(loadClassName);
    } catch (ClassNotFoundException e) {
      throw new RuntimeException("C04p4zsCSR :: Illegal jarBytes array : cannot load class " + loadClassName, e);
    }
  }
}
