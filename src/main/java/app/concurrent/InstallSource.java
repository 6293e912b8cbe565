/*
 * Enumerates four install sources, each tagged with a fixed integer id that toString returns as
 * decimal text.
 */
package app.concurrent;

public enum InstallSource {
  DEVELOPER(1),
  USER_SIDELOAD(2),
  TEST_DISTRIBUTION(3),
  APP_STORE(4),
  ;
  private final int id;

  InstallSource(int id) {
    this.id = id;
  }

  public final int getId() {
    return id;
  }

  @Override
  public final String toString() {
    return Integer.toString(id);
  }
}
