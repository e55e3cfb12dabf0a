package kz.evvanix.mybpm_util_light.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for an outside library that no registry serves: a named logger that writes through
 * java.util.logging.
 */
public class LOG {
  private final Logger logger;

  private LOG(Logger logger) {
    this.logger = logger;
  }

  public static LOG byName(String name) {
    return new LOG(Logger.getLogger(name));
  }

  public void error(String message) {
    logger.severe(message);
  }

  public void errorOnly(String placeId, Throwable error) {
    logger.log(Level.SEVERE, placeId, error);
  }
}
