/*
 * Checked exception for hiscore records that cannot be read back.
 */
package app.hiscore;

class HiscoreException extends Exception {

  public HiscoreException(String message, Throwable cause) {
    super(message, cause);
  }
}
