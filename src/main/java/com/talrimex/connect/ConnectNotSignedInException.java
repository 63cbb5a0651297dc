package com.talrimex.connect;

/**
 * The user is either not signed in or the session has been terminated for the user.
 */
public class ConnectNotSignedInException extends ConnectException {

  /**
   * A subclass of ConnectException, so handlers catching ConnectException also receive this
   * not-signed-in case.
   */
  public ConnectNotSignedInException() {
    super();
  }

  public ConnectNotSignedInException(String s) {
    super(s);
  }

  public ConnectNotSignedInException(String s, Throwable throwable) {
    super(s, throwable);
  }

  public ConnectNotSignedInException(Throwable throwable) {
    super(throwable);
  }

}
