/*
 * Checked exception for the SDK framework that keeps its text in a separate exception field,
 * readable through getException. The protected constants hold message texts for configuration,
 * initialization, device and certificate failures. Two of them contain %s placeholders that are
 * filled with String.format.
 */
package com.pritavex.sdk.framework;

public class TUException
  extends Exception
{
  protected static final String MSG_INVALID_API_KEY = "Your Tutela API Key is an invalid API key. Please initialize with a valid API key.";
  protected static final String MSG_MISSING_APPLICATION_REFERENCE = "Missing application reference. Please initialize with application reference.";
  /**
   * Takes two format arguments, one for each %s; the same name is usually passed to both.
   */
  protected static final String MSG_MISSING_DECLARATION = "Missing %s declaration. Please add the '%s' to your app manifest.";
  /**
   * Takes one format argument, the service name actually found.
   */
  protected static final String MSG_INVALID_SERVICE_NAME = "The service name must be TutelaSDKService but instead it is %s.";
  protected static final String MSG_SERVICE_NULL = "The Service passed is NULL or is not extending TutelaSDKService.class.";
  protected static final String MSG_CONFIG_NULL = "TutelaSDKConfig is null. Please add valid TutelaSDKConfig.";
  protected static final String MSG_ALREADY_INITIALIZED = "SDK has already been initialized. Please set the configuration before calling initialize methods.";
  protected static final String MSG_INVALID_CONTEXT = "Context passed into SDK is missing or not an application context.";
  protected static final String MSG_VALUE_OUT_OF_RANGE = "Specified value is below minimum or above maximum threshold. See the Documentation for help.";
  protected static final String MSG_DEVICE_NOT_REGISTERED = "This device is currently not registered. Please register the SDK using the API call provided to continue.";
  protected static final String MSG_DEVICE_NOT_SUPPORTED = "This device is currently not supported.";
  protected static final String MSG_SECURITY_CHECK_FAILED = "Device has failed security check.";
  protected static final String MSG_CERTIFICATE_DECODE_FAILED = "The Certificate provided failed during Base64 decode.";
  protected static final String MSG_CERTIFICATE_EXPIRED = "The Certificate provided has already expired. Please check the validity of the provided certificate.";
  protected static final String MSG_CERTIFICATE_NOT_YET_VALID = "The Certificate provided is not valid yet.";
  protected static final String MSG_CERTIFICATE_NOT_BASE64 = "The Certificate provided is not a valid Base64 encoded certificate.";
  protected static final String MSG_INITIALIZATION_FAILED = "Initialization Exception. Please initialize the SDK.";
  protected static final String MSG_MISSING_API_KEY = "Missing API key. Please initialize with a valid API key.";
  /**
   * Starts as the text "Exception". The no-argument constructor keeps that text here while the
   * Throwable message stays null.
   */
  String exception = "Exception";
  
  /**
   * Returns the stored text. It equals getMessage() only when the String constructor was used.
   */
  public String getException()
  {
    return this.exception;
  }
  
  public TUException()
  {
    this.exception = "Exception";
  }
  
  public TUException(String message)
  {
    super(message);
    // Copies the message so getException returns it; a null message stores null here as well.
    this.exception = message;
  }
}
