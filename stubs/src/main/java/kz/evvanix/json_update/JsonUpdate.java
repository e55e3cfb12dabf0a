package kz.evvanix.json_update;

/**
 * Stand-in for an outside library that no registry serves: an update of a JSON document, sent to
 * the editor; this library only carries it.
 */
public class JsonUpdate {
}
