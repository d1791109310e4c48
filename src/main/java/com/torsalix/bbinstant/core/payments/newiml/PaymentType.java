/*
 * Lists the supported payment types and maps each one to the key used in requests and responses, a
 * display name and an icon drawable. getKey and fromKey are inverses for all eight constants, so a
 * key read from a response turns back into the same constant. PaymentManager registers one handler
 * per constant, so a new constant needs a case in its constructor as well as in each switch here.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import com.torsalix.bbinstant.R;

/**
 * Declaration order is the order in which PaymentManager registers and iterates handlers.
 */
public enum PaymentType {
    KWIK24CREDIT,
    PAYTM,
    ZETASODEXO,
    SIMPL,
    LAZYPAY,
    EMPLOYER,
    ZETA,
    AMAZONPAY;

    // -------------------------------------------------------------------------------------------------------------- //
    // Key to identify payment type
    // -------------------------------------------------------------------------------------------------------------- //

    public final String getKey() {
        // These keys go into request URLs and are compared with keys from responses. EMPLOYER's
        // key is employerwallet, not its constant name in lower case. The null default is reached
        // only by a constant without a case here.
        switch (this) {
            case KWIK24CREDIT: return "kwik24credit";
            case LAZYPAY: return "lazypay";
            case PAYTM: return "paytm";
            case SIMPL: return "simpl";
            case ZETA: return "zeta";
            case ZETASODEXO: return "zetasodexo";
            case EMPLOYER: return "employerwallet";
            case AMAZONPAY: return "amazonpay";
            default: return null;
        }
    }

    // -------------------------------------------------------------------------------------------------------------- //
    // Display Name
    // -------------------------------------------------------------------------------------------------------------- //

    public final String getDisplayName() {
        // getWalletName uses these names, adding a Wallet suffix when one is missing.
        switch (this) {
            case KWIK24CREDIT: return "bbinstant";
            case LAZYPAY: return "LazyPay";
            case PAYTM: return "Paytm";
            case SIMPL: return "Simpl";
            case ZETA: return "Zeta";
            case ZETASODEXO: return "Pluxee (Formerly Sodexo)";
            case EMPLOYER: return "Employer Wallet";
            case AMAZONPAY: return "Amazon Pay Balance";
            default: return null;
        }
    }

    // -------------------------------------------------------------------------------------------------------------- //
    // Icon
    // -------------------------------------------------------------------------------------------------------------- //

    public final int getIconResId() {
        // Values are Android drawable resource ids, and -1 marks a constant with no case here.
        switch (this) {
            case KWIK24CREDIT:
                return R.drawable.icon_wallet;
            case ZETASODEXO:
                return R.drawable.ic_pluxee;
            case PAYTM:
                return R.drawable.icon_paytm;
            case LAZYPAY:
                return R.drawable.icon_lazypay;
            case SIMPL:
                return R.drawable.icon_simpl;
            case ZETA:
                return R.drawable.icon_zeta;
            case EMPLOYER:
                return R.drawable.icon_employer_wallet;
            case AMAZONPAY:
                return R.drawable.ic_amazon_pay;
            default:
                return -1;
        }
    }

    // -------------------------------------------------------------------------------------------------------------- //
    // Reverse lookup from key name
    // -------------------------------------------------------------------------------------------------------------- //

    public static PaymentType fromKey(final String key) {
        // Matching is exact and case-sensitive, so "Paytm" or any unknown key gives null. A null
        // key throws NullPointerException, because a String switch calls hashCode on it.
        switch (key) {
            case "kwik24credit":
                return PaymentType.KWIK24CREDIT;
            case "amazonpay":
                return PaymentType.AMAZONPAY;
            case "lazypay":
                return PaymentType.LAZYPAY;
            case "paytm":
                return PaymentType.PAYTM;
            case "simpl":
                return PaymentType.SIMPL;
            case "zeta":
                return PaymentType.ZETA;
            case "zetasodexo":
                return PaymentType.ZETASODEXO;
            case "employerwallet":
                return PaymentType.EMPLOYER;
            default:
                return null;
        }
    }
}
