/*
 * Stand-in for the "dortarix" HyperSDK payment SDK (proprietary, not served): only the members the app
 * uses (the type itself, held by ui.payments.dortarix.DortarixViewState).
 */
package in.dortarix.hypersdk.core;

/**
 * Where a merchant view sits in the SDK's screens.
 */
public enum MerchantViewType {
}
