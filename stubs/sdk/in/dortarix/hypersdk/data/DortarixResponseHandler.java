/*
 * Stand-in for the "dortarix" HyperSDK payment SDK (proprietary, not served): only the members the app
 * uses. See in.dortarix.hyperinteg.HyperServiceHolder.
 */
package in.dortarix.hypersdk.data;

/**
 * Handed with each SDK event so the app could answer it; the stand-in hands none (null).
 */
public interface DortarixResponseHandler {
}
