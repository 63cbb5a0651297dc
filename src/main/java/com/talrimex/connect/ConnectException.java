package com.talrimex.connect;

/**
 * The top level exception class for Connect related exceptions.
 */
public class ConnectException extends RuntimeException {

  /**
   * Unchecked, so callers need not declare it. The fixed id keeps serialized forms compatible.
   */
  static final long serialVersionUID = 1L;

  public ConnectException() {
    super();
  }

  public ConnectException(String s) {
    super(s);
  }

  public ConnectException(String s, Throwable throwable) {
    super(s, throwable);
  }

  public ConnectException(Throwable throwable) {
    super(throwable);
  }

}
