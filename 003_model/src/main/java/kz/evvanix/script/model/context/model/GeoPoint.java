/*
 * Mutable latitude and longitude pair with equals and hashCode generated by Lombok from both
 * fields; the static of only calls the constructor.
 */
package kz.evvanix.script.model.context.model;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class GeoPoint {

  public static final String of = "of";
  
  public static GeoPoint of(double lat, double lon) {
    return new GeoPoint(lat, lon);
  }
  
  public GeoPoint(double lat, double lon) {
    this.lat = lat;
    this.lon = lon;
  }
  
  public GeoPoint() {
  }
  
  public double lat;
  public double lon;
}
